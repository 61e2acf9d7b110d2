/*
 * Parses one issue feed entry from JSON and opens the matching screen for it. InitFromJson
 * requires every scalar key and converts the integer flags to booleans by testing for a value
 * above zero; any missing key makes it return null. navigateToDetail chooses a screen from the
 * site field and, for the two activity screens, passes the whole Issue along in the intent.
 */
package gg.op.lol.android.model.issue;

import android.content.Intent;

import gg.op.lol.android.activity.ArticleViewerActivity;
import gg.op.lol.android.activity.WebViewerActivity;
import gg.op.lol.android.activity.YouTubePlayerActivity;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.model.component.BaseDto;

import org.json.JSONObject;

public class Issue extends BaseDto {
    public Category category;
    public int idx;
    public String type;
    public String rank;
    public String thumbnailUrl;
    public String link;
    public String title;
    public String content;
    public String contentText;
    public String site;
    public String author;
    public int vote;
    public int comment;
    public int hit;
    public int date;
    public boolean isPartner;
    public boolean isNew;
    public boolean isHot;
    public boolean isAllowComment;
    public boolean isVoted;
    public boolean isNoContent;

    public static Issue InitFromJson(JSONObject json) {
        Issue item = null;

        try {
            item = new Issue();
            item.idx = json.getInt("idx");
            item.type = json.getString("type");
            item.rank = json.getString("rank");
            // The JSON key differs from the field name: "thumbnailImageUrl" fills thumbnailUrl.
            item.thumbnailUrl = json.getString("thumbnailImageUrl");
            item.link = json.getString("link");
            item.title = json.getString("title");
            item.content = json.getString("content");
            item.contentText = json.getString("contentText");
            item.site = json.getString("site");
            item.author = json.getString("author");
            item.vote = json.getInt("vote");
            item.comment = json.getInt("comment");
            item.hit = json.getInt("hit");
            item.date = json.getInt("date");
            item.isPartner = json.getInt("isPartner") > 0;
            item.isNew = json.getInt("isNew") > 0;
            item.isHot = json.getInt("isHot") > 0;
            item.isAllowComment = json.getInt("isAllowComment") > 0;
            item.isVoted = json.getInt("isVoted") > 0;
            item.isNoContent = json.getInt("isNoContent") > 0;
            if (json.has("category")) {
                // Category.InitFromJson returns null on a bad title, so category may be null even
                // when the key is present.
                item.setCategory(Category.InitFromJson(json.getJSONObject("category")));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            item = null;
        }

        return item;
    }

    /**
     * Site "youtube" opens the video player, and "unknown" opens the plain web viewer on link and
     * title without building an intent. Any other value opens the article viewer.
     */
    public void navigateToDetail(BaseFragment fragment) {
        Intent intent = null;

        if (this.site.equals("youtube")) {
            intent = new Intent(fragment.getContext(), YouTubePlayerActivity.class);
        }
        else {
            if (!this.site.equals("unknown")) {
                intent = new Intent(fragment.getContext(), ArticleViewerActivity.class);
            } else {
                WebViewerActivity.Open(fragment, this.link, this.title);
            }
        }

        if (intent != null) {
            // Only the two activity branches reach here, with this entry attached under the key
            // "issue".
            intent.putExtra("issue", this);
            fragment.startActivity(intent, true);
        }
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
