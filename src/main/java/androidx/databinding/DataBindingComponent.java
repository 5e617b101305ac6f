package androidx.databinding;

/**
 * The component the data binding compiler generates into each app. Every binding adapter of this
 * app is static, so the component has no adapter getters.
 */
public interface DataBindingComponent {
}
