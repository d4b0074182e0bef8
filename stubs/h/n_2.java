// Stands in for appcompat's AppCompatActivity under its shortened name; the served AppCompatActivity does the work.
package h;

public abstract class n_2 extends androidx.appcompat.app.AppCompatActivity {
}
