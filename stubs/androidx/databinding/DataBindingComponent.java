/* Stand-in for androidx.databinding's runtime (databinding-runtime), which no registry here serves:
 * the marker for a binding component; this app has none. */
package androidx.databinding;

public interface DataBindingComponent {
}
