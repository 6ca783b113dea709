/*
 * Builds and refreshes the card for one torrent. The constructor creates every view once and
 * records each stat's value view in statViews under its key. It then lays out the stripe, header,
 * name, progress, stats, chart and buttons, and ends by calling bind. bind can be called again
 * with newer data: it replaces torrent and rewrites texts, colours and visibility in place without
 * rebuilding views. The two TorrentActionHandler instances hold this row and read torrent when
 * pressed, so they always act on the last bound data.
 */
package app.tv.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.remote.MediaFormat;
import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.Torrent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

// Card for one torrent: status header, name, progress, stats grid, speed chart and pause/remove buttons.
public final class TorrentRowView {
    public final SearchScreen screen;
    public final View stripe;
    public final TextView titleLabel;
    public final TextView statusText;
    public final TextView percentText;
    public final TextView nameText;
    public final ProgressBar progressBar;
    /**
     * Maps each lowercase stat key, such as "down" or "added", to its value TextView. bind looks
     * views up by these same keys and skips any key that is absent.
     */
    public final HashMap statViews;
    public final PointsChart sparkline;
    public final LinearLayout pauseButton;
    public final LinearLayout removeButton;
    /**
     * Replaced on every bind; isPaused and the button handlers read it.
     */
    public Torrent torrent;
    public final LinearLayout root;

    public TorrentRowView(SearchScreen screen, Torrent torrent) {
        this.screen = screen;
        MainActivity activity = screen.activity;
        this.stripe = new View(activity);
        String folderName = torrent.folderName;
        String labelText = folderName == null ? "" : folderName;
        TextView label = FontDecoderBase.createMonoTextView(0.1F, -2825985, 32, activity, AppFonts.monoMedium, labelText, 12);
        label.setBackground(new SegmentedRingDrawable(0.0F, 1.0F * AppFonts.density, 0, -16114340, 16));
        label.setPadding(FontDecoderBase.dpToPx(5), 0, FontDecoderBase.dpToPx(5), 0);
        this.titleLabel = label;
        this.statusText = FontDecoderBase.createMonoTextView(0.0F, -8023373, 32, activity, AppFonts.mono, "", 12);
        this.percentText = FontDecoderBase.createMonoTextView(0.0F, -11895809, 32, activity, AppFonts.monoBold, "", 18);
        this.nameText = FontDecoderBase.createDefaultTextView(activity, torrent.torrentName, 15, AppFonts.sairaSemi, 0, 0.0F, 2, 24);
        this.progressBar = new ProgressBar(activity, false, 0, 6);
        this.statViews = new HashMap<>();
        this.sparkline = new PointsChart(activity, false);
        LinearLayout pause = FontDecoderBase.createOptionRow(activity, "Pause", null, false, true, 0,
                new TorrentActionHandler(screen, this, 0), 22);
        int torrentId = torrent.torrentId;
        // Each tag joins a letter with the torrent id, e.g. id 42 gives "p:42" and "r:42", so a
        // card's two buttons carry distinct tags that share the id.
        pause.setTag("p:" + torrentId);
        this.pauseButton = pause;
        LinearLayout remove = FontDecoderBase.createOptionRow(activity, "Remove", null, false, true, 0,
                new TorrentActionHandler(screen, this, 1), 22);
        remove.setTag("r:" + torrentId);
        this.removeButton = remove;
        this.torrent = torrent;

        // Stats grid, three captioned values per row
        LinearLayout statsBox = FontDecoderBase.createVerticalLinear(activity);
        Iterator rows = CollectionsKt.chunked(CollectionsKt.listOf(new String[]{"down", "up", "eta", "size", "seeds", "peers", "ratio",
                "uploaded", "added"}), 3).iterator();
        while (rows.hasNext()) {
            Iterable keys = (List) rows.next();
            ArrayList cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
            for (String key : (Iterable<String>) keys) {
                // Locale.ROOT keeps the uppercasing independent of the device locale, so "eta"
                // always becomes "ETA".
                String caption = key.toUpperCase(Locale.ROOT);
                TextView captionView = FontDecoderBase.createMonoTextView(0.14F, -8023373, 32, activity, AppFonts.monoMedium, caption, 11);
                int color = key.equals("down") ? -11895809 : key.equals("up") ? -20419 : -1643265;
                TextView valueView = FontDecoderBase.createMonoTextView(0.0F, color, 32, activity, AppFonts.monoBold, "", 13);
                // The key is stored, not the uppercased caption, so bind must use the lowercase
                // names.
                statViews.put(key, valueView);
                View cell = FontDecoderBase.createVerticalLinear(activity, captionView, valueView);
                cell.setLayoutParams(FontDecoderBase.createMarginParams(0, WRAP_CONTENT, 1.0F, 0, 0, 0, 0, 248));
                cells.add(cell);
            }
            LinearLayout[] row = (LinearLayout[]) cells.toArray(new LinearLayout[0]);
            FontDecoderBase.addViewWithParams(statsBox, FontDecoderBase.createRowLayout(activity, row, FontDecoderBase.dpToPx(10)),
                    FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, FontDecoderBase.dpToPx(6), 0, 0, 236));
        }

        View status = this.statusText;
        status.setLayoutParams(FontDecoderBase.createMarginParams(0, WRAP_CONTENT, 1.0F, FontDecoderBase.dpToPx(8), 0, FontDecoderBase.dpToPx(8), 0, 208));
        LinearLayout body = FontDecoderBase.createVerticalLinear(activity,
                FontDecoderBase.createRowLayout(activity, new View[]{titleLabel, status, percentText}, 0));
        body.setPadding(FontDecoderBase.dpToPx(14), FontDecoderBase.dpToPx(14), FontDecoderBase.dpToPx(14), FontDecoderBase.dpToPx(14));
        body.setClipChildren(false);
        FontDecoderBase.addViewWithParams(body, nameText,
                FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, FontDecoderBase.dpToPx(8), 0, 0, 236));
        FontDecoderBase.addViewWithParams(body, this.progressBar,
                FontDecoderBase.createMarginParams(MATCH_PARENT, FontDecoderBase.dpToPx(3), 0.0F, 0, FontDecoderBase.dpToPx(8), 0, 0, 236));
        FontDecoderBase.addViewWithParams(body, statsBox,
                FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, FontDecoderBase.dpToPx(4), 0, 0, 236));
        FontDecoderBase.addViewWithParams(body, sparkline,
                FontDecoderBase.createMarginParams(MATCH_PARENT, FontDecoderBase.dpToPx(44), 0.0F, 0, FontDecoderBase.dpToPx(8), 0, 0, 236));
        LinearLayout buttons = FontDecoderBase.createRowLayout(activity, new View[]{pauseButton, removeButton}, FontDecoderBase.dpToPx(8));
        // Moves the Pause and Remove buttons to the trailing edge.
        buttons.setGravity(Gravity.END);
        buttons.setClipChildren(false);
        FontDecoderBase.addViewWithParams(body, buttons,
                FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, FontDecoderBase.dpToPx(8), 0, 0, 236));

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackground(new SegmentedRingDrawable(0.0F, 1.0F * AppFonts.density, -16644849, -16050120, 16));
        card.setClipChildren(false);
        FontDecoderBase.addViewWithParams(card, this.stripe,
                FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(2), MATCH_PARENT, 0.0F, 0, 0, 0, 0, 252));
        FontDecoderBase.addViewWithParams(card, body, FontDecoderBase.createMarginParams(0, WRAP_CONTENT, 1.0F, 0, 0, 0, 0, 248));
        this.root = card;
        // bind must run last, because it writes into the views created above and sets their first
        // text, colours and visibility.
        bind(torrent);
    }

    /**
     * state must be non-null. find searches rather than matching the whole string, so any state
     * containing "stopped" or "paused" counts as paused.
     */
    public final boolean isPaused() {
        Pattern pattern = Pattern.compile("stopped|paused");
        String state = torrent.state;
        return pattern.matcher(state).find();
    }

    public final void bind(Torrent t) {
        // The field is replaced first because isPaused, called further down, reads torrent and not
        // t.
        torrent = t;
        String error = t.errorMessage;
        String etaText = "done";
        double progress = t.progress;
        String status;
        // errorMessage must be non-null. Any non-empty message overrides the state. Otherwise
        // "seeding", or progress of 100 or more, becomes "done"; e.g. "downloading" at 100.0 shows
        // "done".
        if (error.length() > 0) {
            status = "error";
        } else {
            status = t.state;
            if ("seeding".equals(status) || progress >= 100.0) {
                status = "done";
            }
        }
        // Only "downloading" and "error" get their own stripe colour; "done", paused and every
        // other state share the third colour.
        int stripeColor = "downloading".equals(status) ? -15582577 : "error".equals(status) ? -30147 : -16114340;
        this.stripe.setBackgroundColor(stripeColor);
        // The error message is prefixed with a spaced middle dot; with no error, an empty string
        // is passed instead.
        statusText.setText(status + (error.length() > 0 ? " \u00b7 ".concat(error) : ""));
        // The int cast truncates the percentage, so 99.9 shows "99%" while the bar gets 0.999.
        percentText.setText((int) progress + "%");
        this.progressBar.setPlayed((float) (progress / 100));
        HashMap statViews = this.statViews;

        TextView downView = (TextView) statViews.get("down");
        if (downView != null) {
            downView.setText(MediaFormat.formatSpeed(t.downloadedBytes));
        }

        TextView upView = (TextView) statViews.get("up");
        if (upView != null) {
            upView.setText(MediaFormat.formatSpeed(t.uploadedBytes));
        }

        TextView etaView = (TextView) statViews.get("eta");
        // missing holds the dash placeholder and is reused below for the "added" text, which keeps
        // the dash when addedDate is null.
        String missing = "\u2014";
        if (etaView != null) {
            // With progress at 100 or more, etaText keeps its initial "done". Otherwise, under 60
            // seconds shows seconds (45 gives "45 s"). 3600 or more shows hours with one decimal,
            // and Locale.US fixes the dot (5400 gives "1.5 h"). Values in between are divided by
            // 60 first, e.g. 150 passes 2.5 on before " min" is added.
            if (!(progress >= 100.0)) {
                Long eta = t.eta;
                if (eta == null) {
                    etaText = "\u2014";
                } else if (eta < 60L) {
                    etaText = eta + " s";
                } else if (eta >= 3600L) {
                    etaText = String.format(Locale.US, "%.1f h", eta.longValue() / 3600.0);
                } else {
                    etaText = MathKt.roundToInt(eta.longValue() / 60.0) + " min";
                }
            }
            etaView.setText(etaText);
        }

        TextView sizeView = (TextView) statViews.get("size");
        if (sizeView != null) {
            sizeView.setText(MediaFormat.formatSize(t.completedBytes) + " / " + MediaFormat.formatSize(t.totalSize));
        }

        TextView seedsView = (TextView) statViews.get("seeds");
        if (seedsView != null) {
            Integer seeds = t.seeds;
            // A missing count shows 0. The swarm part is appended only when the swarm number
            // exists; otherwise the count stands alone.
            int seedCount = seeds != null ? seeds.intValue() : 0;
            Number swarmSeeds = t.swarmSeeds;
            String swarmText;
            swarmText = swarmSeeds == null ? "" : " / " + swarmSeeds.intValue();
            seedsView.setText(seedCount + swarmText);
        }

        TextView peersView = (TextView) statViews.get("peers");
        if (peersView != null) {
            Integer leechers = t.leechers;
            int leecherCount = leechers != null ? leechers.intValue() : 0;
            String swarmText = "";
            Number swarmLeechers = t.swarmLeechers;
            if (swarmLeechers != null) {
                String joined = " / " + swarmLeechers.intValue();
                if (joined != null) {
                    swarmText = joined;
                }
            }
            peersView.setText(leecherCount + swarmText);
        }

        TextView ratioView = (TextView) statViews.get("ratio");
        if (ratioView != null) {
            Double ratio = t.ratio;
            // A missing ratio shows the dash. Otherwise Double.toString is used without rounding,
            // so 1.2345 shows "1.2345".
            ratioView.setText(ratio == null ? "\u2014" : ratio.toString());
        }

        TextView uploadedView = (TextView) statViews.get("uploaded");
        if (uploadedView != null) {
            String uploaded = MediaFormat.formatSize(t.totalUploaded);
            // An empty formatted size is replaced with "0" so the cell is never blank.
            uploadedView.setText(uploaded.length() == 0 ? "0" : uploaded);
        }

        TextView addedView = (TextView) statViews.get("added");
        if (addedView != null) {
            Number added = t.addedDate;
            if (added != null) {
                long addedSeconds = added.longValue();
                // addedDate is taken as seconds and compared with the current time in seconds.
                // Under 60 elapsed minutes shows minutes, under 1440 shows hours, and anything
                // longer shows days. For example, 90 minutes goes to the hour branch with 1.5, and
                // 2880 goes to the day branch with 2.0.
                int minutes = MathKt.roundToInt((System.currentTimeMillis() / 1000.0 - addedSeconds) / 60);
                if (minutes < 60) {
                    missing = minutes + " min ago";
                } else if (minutes < 1440) {
                    missing = MathKt.roundToInt(minutes / 60.0) + " h ago";
                } else {
                    missing = MathKt.roundToInt(minutes / 1440.0) + " d ago";
                }
            }
            addedView.setText(missing);
        }

        // The speed chart needs at least two points
        List speeds = t.speeds;
        PointsChart sparkline = this.sparkline;
        // 0 is VISIBLE and 8 is GONE. speeds must be non-null; a list of zero or one point hides
        // the chart but is still passed to it.
        sparkline.setVisibility(speeds.size() > 1 ? View.VISIBLE : View.GONE);
        sparkline.setPoints(speeds);

        // Finished torrents that are running need no pause button
        int pauseVisibility = !isPaused() && !(progress < 100.0) ? View.GONE : View.VISIBLE;
        LinearLayout pause = pauseButton;
        pause.setVisibility(pauseVisibility);
        // The label is the button's last child when that child is a TextView; otherwise the text
        // is left unchanged.
        View lastChild = pause.getChildAt(pause.getChildCount() - 1);
        TextView pauseLabel = lastChild instanceof TextView ? (TextView) lastChild : null;
        if (pauseLabel != null) {
            pauseLabel.setText(isPaused() ? "RESUME" : "PAUSE");
        }
    }
}
