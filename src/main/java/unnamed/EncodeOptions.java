package unnamed;

/** Options an encoder is given; the stream encoder needs none. */
public class EncodeOptions {
}
