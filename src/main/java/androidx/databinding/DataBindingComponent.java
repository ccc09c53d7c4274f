package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler would generate it). Every binding
 * adapter of the app is a static function, so it needs no members.
 */
public interface DataBindingComponent {
}
