package stone.utils;

/**
 * A text to print on the pinpad: its size, alignment and message.
 */
public class PrintObject {
    private Integer size;
    private Integer align;
    private String message;

    public PrintObject(Integer size, Integer align, String message) {
        this.size = size;
        this.align = align;
        this.message = message;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getAlign() {
        return align;
    }

    public String getMessage() {
        return message;
    }
}
