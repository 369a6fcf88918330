package android.databinding;

/**
 * The app's binding component. Data binding runtime 1.3.1 expects the app to hold this type; the
 * app's bindings use no component adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
