package androidx.databinding;

/**
 * The app's binding-adapter component (written by hand: no data-binding compiler runs in this
 * build); the app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
