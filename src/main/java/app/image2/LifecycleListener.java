package app.image2;

public interface LifecycleListener {
    void onAttach();

    void onDetach();

    void onRelease();
}
