package content;

import android.net.Uri;

import model.CreateResult;

import model.ContentType;

public class ViberContent extends CreateResult {
    private final String number;

    public ViberContent(String number) {
        this.number = number;
        setContentType(ContentType.Viber);
    }

    @Override
    public void prepare() {
        setContent("viber://chat?number=" + Uri.encode(number.replaceAll("[^0-9+]", "")));
    }
}
