/*
 * Works through the owner's PlaybackController. It reads the current file and audio index there,
 * writes the language to the app settings, and starts a ResumeSeek task in the controller's scope.
 */
package app.playback;

import com.talvorix.braindance.tv.data.AudioTrack;
import com.talvorix.braindance.tv.data.FileView;

import app.tv.ui.PanelDialog;

import java.util.Locale;

/**
 * Onclick callback attached to an audio-track nav item row.
 * Closes the dialog, saves the track's language preference and switches
 * playback to the selected track.
 */
public final class AudioTrackSelectAction implements kotlin.jvm.functions.Function0 {
    public final PanelDialog dialog;
    public final PlayerOverlay owner;
    public final int trackIndex;

    public AudioTrackSelectAction(PanelDialog dialog, PlayerOverlay owner, int trackIndex) {

        this.dialog = dialog;
        this.owner = owner;
        this.trackIndex = trackIndex;
    }

    @Override
    public Object invoke() {
        // The dialog closes before any check, so it is dismissed even when nothing else happens.
        this.dialog.dismiss();
        var playback = this.owner.playback;
        FileView file = playback.getFile();
        // Without a current file, nothing is saved or switched.
        if (file == null) {
            return kotlin.Unit.INSTANCE;
        }
        var prefs = playback.getApp().getPrefs();
        // Stays empty when the index is out of range or the track has no language, so the "voice"
        // setting is then overwritten with an empty string.
        String language = "";
        // Out-of-range indexes select no track.
        AudioTrack track = this.trackIndex >= 0 && this.trackIndex < file.audio.size()
                ? file.audio.get(this.trackIndex) : null;
        if (track != null && track.lang != null) {
            language = track.lang;
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        prefs.putString("voice", language.toLowerCase(Locale.ROOT));
        // Picking the track that is already current only saves the language.
        if (this.trackIndex != playback.getAudio()) {
            playback.setAudio(this.trackIndex);
            new ResumeSeek(playback).launchIn(playback.getScope());
        }
        return kotlin.Unit.INSTANCE;
    }
}
