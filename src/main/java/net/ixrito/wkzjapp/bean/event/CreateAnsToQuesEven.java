package net.ixrito.wkzjapp.bean.event;

/**
 * Event with no data; its class alone is the signal.
 */
public class CreateAnsToQuesEven {
    public CreateAnsToQuesEven() {
    }
}
