package app.gdpr;

/**
 * String resource ids. Each value must match the string resource it names.
 */
public final class StringIds {

    public static final int no_paid_version_message=2131427328;
    public static final int option_not_selected=2131427329;
    public static final int paid_version=2131427330;
    public static final int preference_file_key=2131427331;
}
