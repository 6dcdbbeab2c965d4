package androidx.databinding;

/** Referred to by the data binding runtime, which doesn't ship it (the Gradle plugin generates it). */
public interface DataBindingComponent {
}
