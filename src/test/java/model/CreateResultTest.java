/*
 * Checks, under Robolectric, that each kind of code payload turns its fields into the exact text a
 * scanner expects, and that a prepared payload survives a JSON round trip. Every payload goes
 * through the content helper, which calls prepare and then reads getContent, so each assertion
 * covers the formatting prepare does. The second test reads the result back through
 * BarcodeData.fromJson and compares the content, the display text and the content type.
 */
package model;

import static org.junit.Assert.assertEquals;

import app.model.AdSlot;
import app.model.InstagramData;
import app.model.PaypalData;
import app.model.SmsData;
import app.model.SpotifyData;
import app.model.TelephoneData;
import app.model.TextData;
import content.CalendarContent;
import content.ClipboardContent;
import content.ContactContent;
import content.EmailContent;
import content.FacebookContent;
import content.TwitterContent;
import content.ViberContent;
import content.WebsiteContent;
import content.WhatsappContent;
import content.WifiContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateResultTest {
    /**
     * prepare is always called before getContent, so each expected string is the text that prepare
     * builds from the fields.
     */
    private static String content(CreateResult result) {
        result.prepare();
        return result.getContent();
    }

    @Test
    public void eachKindBuildsItsStandardContent() {
        CalendarContent event = new CalendarContent();
        event.setTitle("Talk");
        event.setLocation("Hall");
        event.setDescription("Q&A");
        event.setStart("20250102T090000");
        event.setEnd("20250102T100000");
        SplashExtra video = new SplashExtra();
        video.setVideo("abc");
        SplashExtra channel = new SplashExtra();
        channel.setChannel("https://youtube.com/c/x");
        assertEquals("hello", content(new TextData("hello")));
        assertEquals("copied", content(new ClipboardContent("copied")));
        assertEquals("https://a.org", content(new WebsiteContent(" https://a.org ")));
        // The separators ; and : inside a Wi-Fi value are escaped with a backslash, so My;Net is
        // written My\;Net and pa:ss is written pa\:ss.
        assertEquals("WIFI:T:WPA;S:My\\;Net;P:pa\\:ss;;", content(new WifiContent("My;Net", "pa:ss", WifiContent.SecurityType.WPA)));
        // With security NONE the type is written nopass and the password x is left out entirely.
        assertEquals("WIFI:T:nopass;S:Open;;", content(new WifiContent("Open", "x", WifiContent.SecurityType.NONE)));
        // MECARD escapes the comma in the name, so Ann, B is written Ann\, B.
        assertEquals("MECARD:N:Ann\\, B;TEL:123;EMAIL:a@b.c;;", content(new ContactContent("Ann, B", "123", "a@b.c")));
        // The expected vCard fixes the order of AdSlot's arguments: first name, email, last name,
        // phone, birthday, city and URL, which gives N:Lee;Ann and FN:Ann Lee.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Lee;Ann\nFN:Ann Lee\nTEL:5\nEMAIL:a@b.c\nADR:;;;Oslo;;;\nURL:a.org\nBDAY:20000101\nEND:VCARD",
                content(new AdSlot("Ann", "a@b.c", "Lee", "5", "20000101", "Oslo", "a.org")));
        assertEquals("tel:+4712", content(new TelephoneData("+4712")));
        // Subject and body are percent-encoded, so the space becomes %20 and & becomes %26; when
        // both are empty, as on the next line, no query part is added.
        assertEquals("mailto:a@b.c?subject=Hi%20you&body=x%26y", content(new EmailContent("a@b.c", "Hi you", "x&y")));
        assertEquals("mailto:a@b.c", content(new EmailContent("a@b.c", "", "")));
        assertEquals("SMSTO:555:on my way", content(new SmsData("555", "on my way")));
        assertEquals("BEGIN:VEVENT\nSUMMARY:Talk\nDTSTART:20250102T090000\nDTEND:20250102T100000\nLOCATION:Hall\nDESCRIPTION:Q&A\nEND:VEVENT", content(event));
        assertEquals("https://www.facebook.com/ann", content(new FacebookContent("ann")));
        // A leading @ is stripped from the Instagram and Twitter handles, which gives /ann.
        assertEquals("https://www.instagram.com/ann", content(new InstagramData("@ann")));
        assertEquals("https://twitter.com/ann", content(new TwitterContent("@ann")));
        assertEquals("https://www.paypal.me/ann", content(new PaypalData("ann")));
        // A SplashExtra holding only a video id yields a watch URL, and one holding only a channel
        // URL returns that URL unchanged.
        assertEquals("https://www.youtube.com/watch?v=abc", content(video));
        assertEquals("https://youtube.com/c/x", content(channel));
        // WhatsApp keeps only the digits, so +47 123-45 becomes 4712345; Viber keeps the plus
        // sign, encoded as %2B, and drops the space.
        assertEquals("https://wa.me/4712345", content(new WhatsappContent("+47 123-45")));
        assertEquals("viber://chat?number=%2B4712", content(new ViberContent("+47 12")));
        assertEquals("spotify:search:Abba;Waterloo", content(new SpotifyData("Abba", "Waterloo")));
    }

    /**
     * Three values must survive toJson followed by BarcodeData.fromJson: the display text set
     * before prepare, the tel: content that prepare built, and the Tel content type.
     */
    @Test
    public void jsonRoundTripKeepsTheCode() {
        TelephoneData tel = new TelephoneData("12");
        tel.setDisplayContent("call me");
        tel.prepare();
        BarcodeData back = BarcodeData.fromJson(tel.toJson().toString());
        assertEquals("tel:12", back.getContent());
        assertEquals("call me", back.getDisplayContent());
        assertEquals(ContentType.Tel, back.getContentType());
    }
}
