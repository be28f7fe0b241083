package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for an app; the generated bindings
 * in the tree take it as a parameter. No binding adapter here is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
