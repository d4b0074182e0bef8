package app.alert;

/**
 * A search radius in miles. Equality and hash depend only on the value.
 */
public final class ImperialDistance {
    public final float value;

    public ImperialDistance(float value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImperialDistance && Float.compare(value, ((ImperialDistance) obj).value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return "ImperialDistance[value=" + value + "]";
    }
}
