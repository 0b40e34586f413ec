package unnamed;

public class DefaultConnection extends ResponseError {
    public DefaultConnection() {
    }

    public DefaultConnection(NetworkResponse response) {
        super(response);
    }
}
