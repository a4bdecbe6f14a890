/*
 * The INSTAGRAM kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class InstagramModel extends SocialModel {
    public InstagramModel(String rawText, String id) {
        super(ResultType.INSTAGRAM, rawText, id);
    }
}
