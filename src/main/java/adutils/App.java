/*
 * Application class that inherits LitePal's setup and adds no startup code.
 */
package adutils;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
