/*
 * Gives static, app-wide access to one shared UserInfoObservable and passes observer registration
 * and removal through to it.
 */
package uikit.uinfo;

public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }
}
