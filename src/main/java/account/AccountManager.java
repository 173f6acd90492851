package account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, as saved in user_info. There is no sign-in server here, so a refresh
 * checks the saved sign-in.
 */
public class AccountManager {
    private final Context context;

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AccountManager get(Context context) {
        return new AccountManager(context);
    }

    /** Whether a user is signed in: isLogin is set and a USER_ID is saved. */
    public boolean refresh() {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("isLogin", false) && !preferences.getString("USER_ID", "").isEmpty();
    }
}
