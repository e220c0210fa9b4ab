package app.ui;

import java.io.Serializable;

/**
 * Serializable name and id pair. Both stay null until set, and toString then prints them as null.
 */
public class UserNode implements Serializable {

    private String name;
    private String id;

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "UserNode [name=" + name + ", id=" + id + "]";
    }

}
