/*
 * A serializable record linking a user, an app and a score kept as a string; the fields are
 * written only through setters and read back only by toString.
 */
package app.ui;

import java.io.Serializable;

public class ScoreNode implements Serializable {
    private UserNode userNode;
    private String score;
    
    public void setUserNode(UserNode userNode) {
        this.userNode = userNode;
    }
    public void setScore(String score) {
        this.score = score;
    }
    public void setAppNode(AppNode appNode) {
        this.appNode = appNode;
    }
    private AppNode appNode;
    @Override
    public String toString() {
        return "ScoreNode [userNode=" + userNode + ", score=" + score
                + ", appNode=" + appNode + "]";
    }
    

}
