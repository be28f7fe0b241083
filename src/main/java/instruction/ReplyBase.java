package instruction;

/** A layer of a logger frame that carries the next layer in (its data field). */
public class ReplyBase {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
