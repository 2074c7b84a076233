package androidx.databinding;

/**
 * The binding component interface the data-binding runtime refers to (the data-binding compiler
 * generates it in the app module). The app's bindings use only static binding adapters, so it has
 * no members.
 */
public interface DataBindingComponent {
}
