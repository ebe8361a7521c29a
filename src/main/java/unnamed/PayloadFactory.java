package unnamed;

// Marks the factory a payload-holding ResultAdapter was made for
public interface PayloadFactory {
}
