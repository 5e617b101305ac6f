package app.image2;

public interface Marked {
}
