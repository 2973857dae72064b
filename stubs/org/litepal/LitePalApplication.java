// Stand-in for LitePal's Application base class (the database library is not served by any registry here).
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
