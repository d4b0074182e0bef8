package filters;

/** One filter switch of a settings map: whether it is on, and whether the user may change it. */
public class FilterFlag {
    public Boolean enabled;
    public boolean locked;
}
