/* Stand-in for the ad service (not served here): a native ad, under the shortened name the app
   uses. a() releases it. */
package d.c.b.b.a.v;

public final class j {
    private final String headline;
    private boolean released;

    public j(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void a() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
