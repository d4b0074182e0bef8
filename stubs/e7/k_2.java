// Stands in for a Play services internal listener interface under its shortened name: zza gives the registration handle, zzc reports that the registration finished, c hands over a new handle.
package e7;

public interface k_2 {
    i1.e_2 zza();

    void zzc();

    void c(i1.e_2 releasable);
}
