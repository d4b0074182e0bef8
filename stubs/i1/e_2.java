// Stands in for a Play services internal under its shortened name: the handle a listener registration hands back (zza of e7.k_2).
package i1;

public interface e_2 {
}
