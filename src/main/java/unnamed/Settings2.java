/*
 * Defines default settings as static lookup tables, one map per value type: boolean, int, float,
 * long, String and List. Each map is an anonymous HashMap subclass whose instance initializer
 * calls put for every entry once, when the class is initialized. The JVM performs that
 * initialization under a lock, so the filled maps are visible to all threads. Callers read
 * defaults by exact key, and a key missing from a map yields null from get rather than any
 * fallback value.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Declared abstract with only static members, so it cannot be instantiated. The final on most map
 * fields fixes the reference, not the contents, which put, remove or clear can still change at run
 * time. HashMap is unsynchronized, so changing a map while other threads read it needs outside
 * locking.
 */
public abstract class Settings2 {
    /**
     * Assigning boolSettings.get(key) to a primitive boolean unboxes the result, so a key not
     * present here throws NullPointerException instead of giving false. If the same key were put
     * twice, HashMap would keep only the later value.
     */
    public static final HashMap<String, Boolean> boolSettings = new HashMap<String, Boolean>() {
        {
            put("1eeKOnQzZXzwu08EkxyHGPZ90TfCM2MgVZF8Y3x1BZbp7ipyg+18DtJ+mw4+pwoP", false);
            put("AmMRNUNo+WyrpLrczMnKt+GDzuj93VVwEdrWJYhZmHw=", true);
            put("58U6wrxX7jixvm77AJEAwDlU/DK2ATst/0dr4W65q1c=", false);
            put("RXNQNZ1eZlMJPpSjuOoELgasJ9ZvsLkizlsBjqJOlHk=", false);
            put("bnD6tjXBvJK2/xOR77anPQFdd11Om2OtCcNKABtGrJk=", false);
            put("RHBFbJWfWyLWZpvam1sFxlO/pXqh73VUPv/A53boik0=", false);
            put("Nho5yBHXkv/Y1aDsHCDV69JTgLJnGZOc5QBjEP6pIPM=", false);
            put("rPno7WXKnV6cOTi4Hymr/balQfI6wEFH6MJyyKCHgDI=", false);
            put("kRLoyD0hJTJbh/ck4kDz3uZcZBReu4sXnev1U6PhG6Q=", false);
            put("V51+v1dPC7hSCo5Q2f1lEpcgQdPAAYGhF0ooBvAJmPY=", false);
            put("Q1LS9WvcQdrSZRJUvvYVf3xhpvWsHZhcevPEvAFvsE4=", false);
            put("av1AryItDZEv+CGwTuOmUQ==", true);
            put("SLIitUN+rEO8cTMhnIVFIgwDK0+2lB80Qd3F7SWQp0E=", true);
            put("9k1V5hQ4YQ8ZbVHImPnoGk/LdLCYxuNeRFyTd+NN8bU=", false);
            put("WynE8NKtn2E2UBtjtnVF9xjIN6cxjGSHCNbZaUuFeVQ=", false);
            put("rqPawLnPFUGlmv9pemd1+smR1kwQBmKkOx6cmOWBKFY=", false);
            put("v0G/E7YjDJW2gKTMrgGNj0urxBg5iiZEkjfJyiX0YEE=", false);
            put("ttfI5K0Avz4Prn8QKeO9tv2GGS/ZoppCSd5iF6VFfjOgBig49vcZmNBbBhwEr8mw", false);
            put("dQvKyN1DzFkjtz/aKVgwwBCJA4CvaQ0l7ulydxIUpzc5aYS9UTsUE5+MvuyEGZVA", false);
            put("LZlAQdpP4rA3iNyX0dbtuqcWQyK0zNLVXgR4M9j77Rk=", false);
            put("dfK5JVBW69vEm1eKh40KybOe8SR4R0NprMANelucsBE=", true);
            put("4VP5MzMrcQ/fBykRN1Yswg==", false);
            put("gJ1fUW/WpbYoBU6aCjMHikBL51TF69nK7AUtTNE2M3Q=", true);
            put("Tb7lDTEXl40aF6ANQeVudpjuJSe137x1rPRWBiQhZkE=", false);
            put("Dw/IpdbioJq6TW2Cdw8BHMnNvfKZNOBaj0g+wqlhjvc=", false);
            put("mYiC1ABx6enSv7/CcK14wY1JcINXOjdmpKIHl6PZTn4=", false);
            put("IzhqKqxWO+Xf722ALJwOztLRWwb4nFz10lTZs94LoYhUxQlz1tKs6M3L6/zexdX8", false);
            put("mUSywEPixc+pPab3K84Yu5ZybJ8uVGaolJwGRSQcrXI=", true);
            put("ZvRE/14zjYegDX3yBHLTsx6mjEkx8HSBdSde/v8rM4Y=", false);
            put("p7uOniTY2eydIbhGuXkv7Nr2sjiWm6Cd0zfhsGUOeJc=", true);
            put("p7uOniTY2eydIbhGuXkv7LJ3wPlmIYdNl4x/OMDliKA=", true);
            put("CCIiJXbeLmfRyIIxxdT74RBb4Q9OF2hoAGjyBCu8E9I=", false);
            put("7T1OXhnsx+J68H4ouqRp/RlfBvDD2jEqGEAnSi8/c0Y=", false);
            put("ev1X8TONgKnZlsK93JcZREJ1A4Gls1lvtVAKxAu9rlo=", false);
            put("CASJL5ycKM+nRnZfYudlTwzlRS2rSrnvnsal8VkOvyc=", false);
            put("CcmMIZpPl8/1fdlq/Ssg6rX1g9XwlXfITV+V1vEMLMY=", false);
            put("Cavmnnbebt4MHUumzwviW3OLqrGq186f3z5HQzPlf0A=", false);
            put("X3shPyCiy+WGa84AUU63isWgnDlbrIha6rCmPCEY8aUpL2ruRiyN9FykqTckXGMI", false);
            put("f14zEpe7Z3TQuq+RwbyetdzopTi23Fivf9lVf5pfjIY=", false);
            put("1eG+uDdZuM2NC8OqydcjHpEkSR20trgCa42oasp7f00=", false);
            put("47djZNGMMoV8SbzOhPon/MhZ11OMuWy0xQDwMpb93g4=", false);
        }
    };

    /**
     * Values range from -1 to 10000 and include 0, so neither 0 nor a negative number can mark a
     * missing entry; only a null from get does. Unboxing that null into an int throws
     * NullPointerException.
     */
    public static final HashMap<String, Integer> intSettings = new HashMap<String, Integer>() {
        {
            put("thkTJalxewtJnEwhWOyVFA==", 1);
            put("JJ2VtyzhaVK296CMOis07lPcZ8wiEFUayO+/aPEYlcY=", 1);
            put("Ew39GXQn4n6M5yNL2o00Id/nhla/JFZKckcFARcKX045OgmUdlUNaABHR1HOFJPN", 1);
            put("Ew39GXQn4n6M5yNL2o00Id/nhla/JFZKckcFARcKX05l6xLY0LWgW3ZxWZZLeoL2", 1);
            put("1BRnOJBOkyOYzbifX1R64mDe9YtyKV/mzxQbkK/9VzA=", 1);
            put("xsFwHSF2inGZDg8rp/iYnumLYwLpLuUPYZvpQDjrYc4=", 2);
            put("dV01ufe7jFbJyh6V39Pt1/6bk9Vz8qR6VrK8dpb1+jc=", 12);
            put("Zw9NRpGdi5HnsIf3cjUM3SUpUIVXlPieZz//F7e8lsc=", 6);
            put("Nho5yBHXkv/Y1aDsHCDV6/9oeyD537MTzyBm13qelPA=", 8);
            put("z/8uTXRnCoeOU8MuCKS1fg==", 4);
            put("3S2B3hEkaHbjAsALZzICNp6SikeFLMkCSwpSwqTEzKw=", 6);
            put("/Xe+gR1yJYLSza6YsAg3gxCxj44SK7IyzksY0Cz98Pg=", 6);
            put("R0Yb84woEiDRo7urNbFhRJjAcJhsxz0Iet2K01HHCg4=", 16);
            put("kRLoyD0hJTJbh/ck4kDz3m44KhLxoSUlZAdAngMM4ds=", 8);
            put("9k1V5hQ4YQ8ZbVHImPnoGgRGpVdT4ETJBMpg6o2taL+eBrVeKNPfg23eXLPezpqX", 24);
            put("rqPawLnPFUGlmv9pemd1+snevRzO160JFJQyUnZPfqo=", 2);
            put("v0G/E7YjDJW2gKTMrgGNj1SXOrjP2s5O79ZF19Ekbh0=", 4);
            put("Ws9711Ht+Hc0x74xqVdfMWGTOQuOPk9kZttMLbkmjOM=", 4);
            put("ahqsD73MUGxtWFrZ+64igrK49aIkmas8tJrVuL4qMlk=", 30);
            put("Nho5yBHXkv/Y1aDsHCDV66pR473K3uTh7lbAYXjDtxc=", 4);
            put("dQvKyN1DzFkjtz/aKVgwwCqDP9vVzsKa4eERNXbW3mg=", 30);
            put("sR5JA2CltLXty/vSbnh4AvXadt9bwfHxw07Eti8opm4=", 3);
            put("kRLoyD0hJTJbh/ck4kDz3s4PGdRF0fflEA9SGzbN7hU=", 1);
            put("N2z+ElbUhIt6ON5Ecuy6KMuej5PLcRq4n4bWeJEVB8g=", 2);
            put("llW9GDAGp5tJnEMcKdw/4g3p/YAdc5fYiCYSytR+n3Q=", 30);
            put("hCA0qkKsmRjQ8mJGUnZN+i92oXmFSBcEPlyaEca1IUg=", 10000);
            put("qXAqQbgvA/a7EOdCGfQbrAjx+BoN2+QdZfGWkhCx56Y=", 30);
            put("2ETpMswR+EKZzseny4ji9uKA2papityYPRTUzMapO8U=", 30);
            put("u4ykXVDvH4+mPNCongY3PVp4UhY418nVVb4Hp1R2GcU=", 8);
            put("6NxTsPszyNEIfzEGtvKAC34EVaN6l8u6Jsmp2beRDXQ=", 0);
            put("suKZsHPczSI61Y8JFZTCNIWF7Noquv1Fdk5L43txhFvhO3cUrKUxE4E6QYhDwobY", 20);
            put("H9gJbV9oLSUd5cnlnF4wWqDDud6VpxD7QXDCYJEe8CI=", 0);
            put("Szlz++9na+RDa14OHNHMrV+JJEcAZXFSItXTwncZakg=", 3);
            put("UY/Mz7eZefE5se2o1V7vMFQc6Z/cSvxUEVOtm72dT0A=", 4000);
            put("2lxCk9lffeVR0i6KZtorN4DgtE38ss+VVtjEs21DJrQ=", 3);
            put("L0lYPXbI+pVe78euDnWgd+d0tGQt9UOK1hYQiJf1i7I=", -1);
            put("rFfcR6t5QvoaTpUMA4E/z8fCTR6126HYd/PhvWMNuLg=", 4000);
            put("dSifmMObfRZMSuCK0sZcuzmPnyHYD9XOPymA7OD2zYg=", 4000);
            put("KuJJs5ClQdlUkJ+CDXYORucv1+EHxhAQi+uIRL3BUTo=", 4000);
            put("dQvKyN1DzFkjtz/aKVgwwBfwDWo1hZme6TVANO2nL6s=", 4000);
            put("iDBfXXKE1tvewIh57D26vXHf5gYxD8G+9Iev8zm+qxo=", 4000);
            put("zz24dUQGdIGXmw+YHAOv69/5OtPBY8C3bblTw09mLbc=", 4000);
            put("sm9Hu7qcZY+uBScNANU/8r5iY42LjgIX68ADDPu4tFQ=", 4000);
            put("WYs8ssaSSWwdjZyTOC9eG2ESL3IVHtf+SirGVNjhN+c=", 4000);

            // From here the values are mostly -1 and 0. Each is a real stored Integer, so
            // containsKey, not a check on the value, is how to tell an explicit 0 or -1 from an
            // absent key.
            put("xS510U/rPdix5RNVUpB6onrRloTletF1kOSYDObFm+8=", -1);
            put("ZOhIeH32+35ZZL8c7xHgSWejKkHJxdsGLHDaMM3VBYw=", -1);
            put("XxjPAIRHfGek16HmwNc1zG6BpZbVASANHKJYJp+374g=", -1);
            put("NZnTjd7mvwGzrk3swcjBFrGp7553UTnyOF5RHx3q4I0=", -1);
            put("zP/uHaAsyI5wILV7PxCe58r7qDaGwf/wUwPbpQdR+rQ=", -1);
            put("LtVpIqAQsPBE/nPDjxs1zqUbmGHWY6N6UN8u+2DOJ+Q=", -1);
            put("HSF8c+DNluqrHOkYjhqqNjOP8r1Vr6tTU/y97YPqDNI=", -1);
            put("M9iOxxd6ce3xsiCKTk3nZ5bjQ4mW200YnTgwSX6ZqsY=", -1);
            put("X91wArsE1OsRQ3wtV51oZfrtzYiW+KctEIUF7Fa+39g=", 10);
            put("rFfcR6t5QvoaTpUMA4E/z7YOmltyz2qUbn/XuGL8ka4=", 0);
            put("dSifmMObfRZMSuCK0sZcu/rWJDlk0Ugx8bHUQI3w+B4=", 0);
            put("KuJJs5ClQdlUkJ+CDXYORl+g7h0JchlSLDQzsE0N75s=", 0);
            put("dQvKyN1DzFkjtz/aKVgwwKDX7S6Np/RncZlAKCgA/5E=", 0);
            put("iDBfXXKE1tvewIh57D26vf7q9kxmWhZTMk5F7A2W+Ws=", 0);
            put("8Cl8HIlouRIycub+Wu9hm5lpNoo/lJlhVD9/uf4yhZU=", 0);
            put("sm9Hu7qcZY+uBScNANU/8ggA07XQbKxnjDiVXwc2vyU=", 0);
            put("IBCUaVRRvCXOJIkA+zJUZESEjvN9PdRbQXZWsEZA548=", 0);

            // Keys in each map are independent: an identical string placed in another type's map
            // would be a separate entry, read only through that map's get.
            put("6pUFH5OMWSrFAkpdd99eHxt35/pcJQCGxVG0bQOj02M=", 20);
            put("gJAfvj9VglIAzWehh1Q/4oXhuGzqUKKc7sLm8YtBhtQ=", 0);
            put("3sJ+xPQhXGy6I7stafdCatmHDp4w6peJ0luEAM9DcZk=", 0);
            put("QldM55eqwor1qAqE7RDE4ipHANYHCYNTeGnuwxhqGg4=", 0);
            put("K4G+81SDH25b2I6qqN1g0oW6ATmsnEHZu5Ld+23Ez8EssOQ6wQjQ8553PYNQHgd4", 0);
            put("oUVYxAg43XFS6DhdPp5MHG1JhATe5HSj+dSC20hOW4gnlKzRA6dJGNQuuDcjq6se", 0);
            put("w+VzaxxI37hcuS5jXH4v2MPLgBpQVkZ2Kni/nej74mwTpT2dU05ju+zDt5TR+U+/", 0);
            put("7i53Cv3E5Zvp7dCUA5sktXNS418Nsyv/UrupMydiQVawynpEDt/FiIwS5Q+CJPqd", 0);
            put("7i53Cv3E5Zvp7dCUA5sktQOe7SX/EKFdYRXKD9xtz7/oeSUoISoChPgk4lMeXn/y", 0);
            put("w+VzaxxI37hcuS5jXH4v2OlNzoaXGui765fdMP6i9Zw5TzhagJk1zGLRIrXY3poi", 0);
            put("DRWvYLYgvt8nxy3XcH+RzPiBWGxgzsTIBtO5LjdzGOc=", -1);
            put("xVf+eojo43ewD27TcIxrZ8Z6sNyhlBTGQ1fVo/wwZhM=", -1);
            put("JD2zT52QPBqNAiaxyfEGyndMogDkaI2vWck3/waKqQ8=", 0);
            put("rk/q1hmigSqYAYQH7XkFBx9hFIM4MNBsT7ROgqGBluw=", 4);
            put("Vy0nVdrcl22eb4ZDhu5k0+sf+teCZxpbNZKMJytVy7U=", 0);
        }
    };

    /**
     * Unlike the other maps, this field is not final, so code can replace the whole map, not only
     * its contents. It starts empty, so every get returns null until something is put.
     */
    public static HashMap<String, Float> floatSettings = new HashMap<String, Float>() {};

    /**
     * Each value carries the L suffix because put on a HashMap<String, Long> needs a Long, and an
     * int literal such as 800 would box to Integer and not compile. Values here run from 0 to
     * 120000.
     */
    public static final HashMap<String, Long> longSettings = new HashMap<String, Long>() {
        {
            put("hXADSjA4LtoOl0MZocWq3M8o+iXq9jsMW7XFlAkMFBY=", 120000L);
            put("ttfI5K0Avz4Prn8QKeO9ttPbEqREZwy908gy3275ASINqYTvfuKfJRG+5eoRch4u", 5000L);
            put("Ms0XdiPMPwBHCjOCB35g22VsmbiuZMVg65NKfg9MzBc=", 800L);
            put("IzhqKqxWO+Xf722ALJwOznh/zelfIFl29N8m25gzXfPFMWpGnR8SfD0hXif7B16n", 0L);
            put("3S2B3hEkaHbjAsALZzICNnI2oOSWeVmHsqR5SrAUito=", 800L);
            put("v0G/E7YjDJW2gKTMrgGNjwO/8cHta5r5WpKNKw5r7BkUPunyeO1fioVZjI72d9ed", 800L);
            put("XdoDhT+/Tox/qL5AVKu2q/4gndvsmIvkwg8nTrpmmQg=", 800L);
            put("Nho5yBHXkv/Y1aDsHCDV6zbg2bNqyxsxY+DL70bujLGqhntaAm99g4os0+7wVkMg", 800L);
            put("R0Yb84woEiDRo7urNbFhRPxzatHojrngVYJm93gJM8g=", 800L);
            put("Zw9NRpGdi5HnsIf3cjUM3bTwAz1ZZKHoJkoGycJVzZs=", 800L);
            put("dV01ufe7jFbJyh6V39Pt1+BNo9qtm1hbVvr/5XsVofg=", 800L);
            put("/Xe+gR1yJYLSza6YsAg3g4NDakmlrp2jun3H3NOFOmA=", 800L);
        }
    };

    /**
     * Values are raw strings with no parsing applied. Entries such as a comma-separated list of
     * numbers or a hyphen-joined pair must be split and converted by the reader.
     */
    public static final HashMap<String, String> stringSettings = new HashMap<String, String>() {
        {
            put("OeA/WiQJB+2NcUgGfspOdQ==", "AL1fGiUNZKcExik0U9BUxnJRXk6cM7u6n6XyKm2X5Pc=");
            put("d9ZAj1J8HOCZwEej7k6F3A==", "u87G8RA+0it06CNNNSNyLlFxXRpu3y6I0ksSpo4Aj4o=");
            put("q2JyqTtSgt4GZ5LeCRLY5HUyBWoMkNOUc0dwBaLHH/8=", "");
            put("q2JyqTtSgt4GZ5LeCRLY5L0PLy/OWOGI5k4OK28nEg4=", "");
            // Five comma-separated integers: splitting on the comma yields 0, 0, 10, 0, 0, and
            // Integer.parseInt on each element gives 10 at index 2 and 0 elsewhere.
            put("G+6vIXHerObXevVh2veRe355KoZKu1Ixu6Uy7WmmkwA=", "0,0,10,0,0");
            // Two parts joined by a hyphen; split("-") gives the two strings "0" and "0".
            put("frnzV+AEjmsoAwduEmbWyVws+44JaHY36vR0omK36q4ofBwtLd0FYpHhMQHD+zGZ", "0-0");
            put("rzLKKnM9UkY7pRC9x9WpwGYFXtBZCu3vB+izliimNbk=", "https://www.app.example/privacy_policy.html");
        }
    };

    /**
     * Starts empty and stays empty unless code adds to it, since no initializer block is given;
     * being final, it can only be filled, not replaced.
     */
    public static final HashMap<String, String> emptyStringSettings = new HashMap<String, String>() {};

    /**
     * Declared with the raw type List, so get returns a List whose elements are typed Object at
     * compile time and need a cast; here they are Strings.
     */
    public static final HashMap<String, List> listSettings = new HashMap<String, List>() {
        {
            // Arrays.asList gives a fixed-size list: set works, but add or remove throws
            // UnsupportedOperationException. The numbers are stored as text, so a caller needs
            // Integer.parseInt, for example to turn "2000" into 2000.
            put("LDNi2b/x8cy4PL3wZj5mjhZyhlt/822hDQkjUuTx7xA=", Arrays.asList("1000", "2000"));
        }
    };
}
