// Stand-in for AndroidX's Fragment, which no reachable registry serves: the platform Fragment does the work.
package androidx.fragment.app;

/**
 * Unlike AndroidX's Fragment, this extends the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
