package androidx.databinding;

/** The app's binding-adapter component, made by the data-binding compiler: the app declares no binding adapters. */
public interface DataBindingComponent {
}
