package app.image2;

public abstract class AbstractSlot {
}
