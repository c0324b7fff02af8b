package net.ixrito.wkzjapp.bean.event;

/**
 * Event for text input with three constructors, each filling only part of it: text alone, text
 * with a type, or a number.
 */
public class InputEven {
    private String inputText;
    private String type;
    private int num;

    public InputEven(String inputText) {
        this.inputText = inputText;
    }

    public InputEven(String inputText, String type) {
        this.inputText = inputText;
        this.type = type;
    }

    /**
     * Built this way, inputText and type stay null; the other constructors leave num at 0.
     */
    public InputEven(int num) {
        this.num = num;
    }

    public String getInputText() {
        return inputText;
    }

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
