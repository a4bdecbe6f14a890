package result;

import app.amazon.AmazonModel;
import res.Strings;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.ScanCode;

public final class ResultItem {
    public static final Companion Companion;
    private AmazonModel extras;
    private String title;
    private int kind;
    private ScanCode price;

    public final AmazonModel getExtras() {
        return extras;
    }

    public final String getTitle() {
        return title;
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public final int getKind() {
        return kind;
    }

    public final ScanCode getPrice() {
        return price;
    }

    public ResultItem(int i, String str, ScanCode code, AmazonModel amazonModel) {
        Intrinsics.checkNotNullParameter(str, Strings.decode("", ""));
        this.kind = i;
        this.title = str;
        this.price = code;
        this.extras = amazonModel;
    }

    public ResultItem(int i, String title, ScanCode code) {
        this(i, title, code, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
