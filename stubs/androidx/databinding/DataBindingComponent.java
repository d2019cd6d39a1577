// Stands in for the AndroidX data-binding runtime: the component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
