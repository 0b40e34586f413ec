package unnamed;

public class PageHolder {
}
