/*
 * Tracks one incoming message, either voice or spoken text, from arrival through playback.
 * addPacket places each packet by sequence number into the inherited items list, with gaps held as
 * null, deciphers it when a key is set, and feeds arrival times to a jitter buffer; once the
 * buffer is ready, the AudioRouteController gets onReadyToPlay. After the manager calls
 * startPlayback, the no-argument onStart builds a Player, which pulls packets through onReadBuffer
 * and blocks on this object's monitor until addPacket, finishMessage or stopPlayback calls
 * notifyAll. Text messages go through the TTS engine instead, with tts and pendingText choosing
 * the path. finishMessage or checkTimeout ends reception, while stopPlayback and releaseResources
 * undo playback; shared fields are guarded by synchronized(this), and startLock is used
 * separately.
 */
package app.session;

import android.os.SystemClock;

import app.account.DispatchRunnable;
import app.channel.Channel;
import app.channel.ChannelUserImpl;
import app.channel.ChatItem;
import app.channel.ChatUser;
import app.clock.BoolRef;
import app.clock.Strings;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.crypto.Cipher;
import app.crypto.CryptoEngine;
import app.crypto.Decipher;
import app.dispatch2.ConfigStore;
import app.emergency.EmergencyHandler;
import app.exec.TaskExecutor;
import app.history.HistoryStore;
import app.history3.HistoryRecord;
import app.history3.MessageStore;
import app.history5.BaseEntry;
import app.history5.ContactHistoryItem;
import app.inject.Provider;
import app.jitter.Histogram;
import app.jitter.JitterBuffer;
import app.jitter.JitterState;
import app.lifecycle.AppLifecycleMonitor;
import app.lifecycle.LifecycleMode;
import app.log.AppUtils;
import app.messages.ConversationState;
import app.messages.EmergencyInfo;
import app.messages.EmergencyInfos;
import app.messages.MessageItem;
import app.messages.ServiceClient;
import app.messages.VoiceInMessage;
import app.net.ClientSession;
import app.shifts.ConnectionHandle;
import app.playback.PlaybackState;
import app.speech.TextToSpeechEngine;
import app.text.TextCompare;
import app.text.TextConcat;
import app.ui.ChatEventListener;
import app.ui.LogSink;
import app.ui.PlaybackBridge;
import audio.Player;
import audio.PlayerController;
import audio.PlayerListener;
import audio.TrackProvider;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.ui.ActionRunnable2;
import io.valnetra.d_2;

import java.util.ArrayList;

public final class IncomingMessage extends RecordBase implements PlayerListener, MessageItem, ConversationState {
   /**
    * Buffer taken from the player in onStart and handed out by onReadBuffer in place of any slot
    * whose packet never arrived.
    */
   public byte[] silence;
   public ContactHistoryItem historyItem;
   /**
    * Bit set changed by setFlag and clearFlag and tested by hasFlag; isLocal reports whether no
    * bit is set.
    */
   public int flags;
   /**
    * Set only when clearFlag actually removes a bit, and cleared by setFlag and resetReadPosition;
    * startPlayback calls resetReadPosition while it is set.
    */
   public boolean flagDirty;
   public boolean paused;
   public boolean complete;
   public boolean secure;
   public boolean muted;
   public ChannelUserImpl contact;
   public boolean decoderReady;
   public long lastActivityTime;
   public boolean scheduled;
   public boolean alerting;
   public long bytesReceived;
   /**
    * Estimated bytes per second of received audio, recomputed in addPacket; toString multiplies it
    * by 8 to report bits per second.
    */
   public int bitrate;
   /**
    * Number of slots in items that are still null placeholders: each gap slot added in addPacket
    * counts up, and the first fill of a slot counts down.
    */
   public int packetCount;
   /**
    * Sequence number that maps to items index 0 in addPacket.
    */
   public int firstSeq;
   public boolean secureFlag;
   public boolean lowLatency;
   /**
    * Expected packet total; when positive, getLossRate divides by it instead of by the number of
    * slots received so far.
    */
   public int pendingCount;
   public boolean received;
   public boolean processed;
   public JitterBuffer jitterBuffer;
   public TunnelSession tunnel;
   public long lastPacketTime;
   public boolean agc;
   public Player player;
   public String priority;
   public Decipher decipher;
   public boolean started;
   public int codecType;
   public String pendingText;
   public boolean finished;
   public boolean active;
   public boolean stopped;
   public boolean ttsActive;
   public boolean queued;
   /**
    * Next items slot that onReadBuffer hands out; it is reset to 0 by close, resumePlayer and
    * stopPlayback(true).
    */
   public int readIndex;
   public EmergencyInfo listener;
   /**
    * Starts at -1, so addPacket feeds the jitter buffer from the first slot on; stopPlayback(true)
    * stores the read position here, and getPriority adds interval times this value.
    */
   public int lastIndex = -1;
   /**
    * Allowed silence before checkTimeout ends an unfinished message; the first addPacket call
    * lowers it to 10000.
    */
   public int timeoutMs = 15000;
   /**
    * Guards the pairing of playNext in onStart with release in releaseResources, so each runs once
    * per cycle.
    */
   public final BoolRef startLock = new BoolRef(false);
   public final LogSink log;
   public final AudioRouteController manager;
   public final ClientSession accounts;
   public final TaskExecutor executor;
   public final String accountId;
   public final MessageStore history;
   public final ConfigStore config;
   public final ChatEventListener notifier;
   public final Provider contactsProvider;
   public final Provider playerProvider;
   public final Provider stateProvider;
   public final CryptoEngine decipherFactory;
   public final Provider gainProvider;
   public final Provider transcriptionProvider;
   public final Provider decoderProvider;
   public final Provider dispatchProvider;
   public final Provider foregroundProvider;
   public final VoiceInMessage messageInfo;
   public TextToSpeechEngine tts;
   public final String channelName;

   public IncomingMessage(LogSink log, AudioRouteController manager, ClientSession accounts, TaskExecutor executor, VoiceInMessage messageInfo, TextToSpeechEngine tts, String channelName, ConfigStore config, ChatEventListener notifier, Provider contactsProvider, Provider playerProvider, Provider stateProvider, CryptoEngine decipherFactory, Provider gainProvider, Provider transcriptionProvider, Provider decoderProvider, Provider dispatchProvider, Provider foregroundProvider, MessageStore history) {
      this.log = log;
      this.manager = manager;
      this.accounts = accounts;
      this.executor = executor;
      // The message id is taken from the message info's getPriority value.
      this.id = messageInfo.getPriority();
      // The host at creation time; notifySender compares it with the session's current host before
      // writing through that session.
      this.accountId = accounts.getHost();
      this.history = history;
      this.config = config;
      this.notifier = notifier;
      this.contactsProvider = contactsProvider;
      this.playerProvider = playerProvider;
      this.stateProvider = stateProvider;
      this.decipherFactory = decipherFactory;
      this.gainProvider = gainProvider;
      this.transcriptionProvider = transcriptionProvider;
      this.decoderProvider = decoderProvider;
      this.dispatchProvider = dispatchProvider;
      this.foregroundProvider = foregroundProvider;
      this.messageInfo = messageInfo;
      this.tts = tts;
      this.channelName = channelName;
      ((PlayerController)playerProvider.get()).getCurrentItem();
   }

   @Override
   public final void onStart(Player playback, Object tag) {
      // A message still marked active is reported finished before its player and cipher state are
      // torn down.
      if (this.active) {
         this.manager.onFinished(this);
      }

      this.close();
   }

   @Override
   public final boolean isEmergency() {
      // True only when an expected count is known and more than 49 percent of slots are missing;
      // for example, pendingCount 100 with 50 null slots gives loss 50, which returns true.
      return this.pendingCount > 0 && this.getLossRate() > 49;
   }

   @Override
   public final boolean isSilent() {
      return this.started;
   }

   @Override
   public final boolean isFromServer(String uumid) {
      String own = this.messageInfo.getUumid();
      return d_2.b(own, uumid) == 0;
   }

   @Override
   public final String getAuthorName() {
      ChannelUserImpl user = this.contact;
      return user != null ? user.name : null;
   }

   @Override
   public final boolean isContactBlocked(Contact other) {
      // A null contact is never a match.
      return other != null && other.equalsContact(this.owner);
   }

   @Override
   public final byte[] onReadBuffer(Player playback, Object tag) {
      boolean drained;
      byte[] packet;
      synchronized(this) {
         while(true) {
            // The reader has caught up with the arrivals: while reception is still open it waits
            // on the monitor until addPacket, finishMessage or stopPlayback calls notifyAll, then
            // checks again.
            if (this.readIndex >= this.items.size() && this.active) {
               if (!this.finished) {
                  try {
                     this.wait(Long.MAX_VALUE);
                  } catch (Throwable e) {
                  }

                  continue;
               }

               // Drained means reception finished and every received slot has been handed out.
               drained = true;
            } else {
               drained = false;
            }

            // Returns null once playback is no longer active or nothing is left to read.
            if (this.readIndex < this.items.size() && this.active) {
               packet = (byte[])this.items.get(this.readIndex);
               if (packet == null) {
                  packet = this.silence;
               }

               ++this.readIndex;
            } else {
               packet = null;
            }

            break;
         }
      }

      // Once the stream is drained or playback has stopped, and it is not paused, the recent
      // arrival histogram is folded into the long-term one to pick a new buffer size.
      if ((drained || !this.active) && !this.paused) {
         JitterBuffer buffer = this.jitterBuffer;
         if (buffer != null) {
            Histogram recent = buffer.recent;
            int[] recentCounts = recent.counts;
            int total = recentCounts[0];
            for (int i = 1; i < 256; i++) {
               total += recentCounts[i];
            }

            // With no recent arrivals recorded, the size stays as it is.
            if (total != 0) {
               // Age the accumulated histogram before merging the latest arrivals into it
               JitterState state = buffer.state;
               Histogram aged = state.histogram;
               for (int i = 0; i < 256; i++) {
                  // Each old count keeps three quarters, rounded down, so 8 becomes 6 and 1
                  // becomes 0, and older jitter fades over several messages.
                  aged.counts[i] = aged.counts[i] * 3 / 4;
               }

               // Shift the recent histogram so that it starts at its first non-empty slot
               int first = 0;
               while(true) {
                  recentCounts = recent.counts;
                  if (first >= 256 || recentCounts[first] > 0) {
                     break;
                  }

                  ++first;
               }

               // With first = 3, slot 3 moves to slot 0, slot 4 moves to slot 1, and the last
               // three slots are zeroed.
               if (first > 0 && first < 256) {
                  int slot;
                  for (slot = 0; slot < 256 - first; slot++) {
                     recentCounts[slot] = recentCounts[first + slot];
                  }

                  for (; slot < 256; slot++) {
                     recentCounts[slot] = 0;
                  }
               }

               Histogram merged = state.histogram;
               for (int i = 0; i < 256; i++) {
                  merged.counts[i] += recent.counts[i];
               }

               // The recent histogram is cleared so the next message starts counting afresh.
               recent.reset();
               int[] mergedCounts = state.histogram.counts;
               int sum = mergedCounts[0];
               for (int i = 1; i < 256; i++) {
                  sum += mergedCounts[i];
               }

               // Pick the slot that covers the configured percentile of all arrivals
               Histogram target = state.histogram;
               // With a merged total of 200 and percentile 95, remaining starts at 190 and the
               // loop stops at the first slot where the running count reaches it; if no slot does,
               // chosen stays 0.
               int remaining = sum * buffer.percentile / 100;
               int chosen = 0;
               for (int i = 0; i < 256; i++) {
                  remaining -= target.counts[i];
                  if (remaining <= 0) {
                     chosen = i;
                     break;
                  }
               }

               // Each slot stands for 50 ms, so slot 4 gives 200 ms; the result is never below two
               // frames, e.g. 40 ms for frameMs 20.
               state.sizeMs = chosen * 50;
               int minSize = buffer.frameMs * 2;
               if (state.sizeMs < minSize) {
                  state.sizeMs = minSize;
               }

               AppUtils.logDebug("JitterBuffer new size " + state.sizeMs + " ms");
               return packet;
            }
         }
      }

      return packet;
   }

   @Override
   public final void onStop(Player playback, Object tag) {
      // The player is labelled with the author's name, or else with the owner's name.
      ChannelUserImpl user = this.contact;
      String name;
      if (user != null) {
         name = user.name;
      } else {
         name = null;
      }

      if (name == null) {
         name = this.owner.getName();
      }

      if (name != null) {
         playback.setSource(name);
      }

      // A decoder that waits for the jitter buffer is started here only if the whole message is
      // already in and playback is active; otherwise addPacket or finishMessage starts it later.
      if (this.decoderReady) {
         this.log.info("(MESSAGE) Decoder is ready, playback will start later when jitter buffer is filled");
         if (this.active && this.finished) {
            this.log.info("(MESSAGE) Message is complete, start now");
            synchronized(this) {
               this.startDecoder();
            }
         }

         return;
      }

      // Without that wait the decoder starts at once if playback is active; if not, the player is
      // stopped.
      if (this.active) {
         synchronized(this) {
            this.startDecoder();
         }
      } else if (playback != null) {
         playback.stop();
      }
   }

   @Override
   public final void onError(Player playback, Object tag) {
      String sender = this.getSenderName();
      ServiceClient client = (ServiceClient)this.contactsProvider.get();
      // Overload handling applies only to a known sender, a player that reports paused, and a
      // client that is not sending itself.
      if (sender != null && playback.isPaused() && !client.isSending()) {
         int gain = client.getVolume(sender);
         String message = TextConcat.concat3("(MESSAGE) A message from ", sender, " came overloaded.");
         LogSink log = this.log;
         log.info(message);
         if (gain > 0) {
            // Gain is lowered by 6 and never below 0: for example, 10 becomes 4, and 4 becomes 0.
            gain -= 6;
            int max = Math.max(0, gain);
            log.info("(MESSAGE) Setting new gain to " + max);
            client.setUserVolume(sender, max);
         }
      }

      // Playback that is still active is reported finished to the manager.
      if (this.active) {
         this.manager.onFinished(this);
      }
   }

   public final boolean isStopped() {
      return this.stopped;
   }

   /** Whether the manager was told that this message is ready to play (it waits in its queue). */
   @Override
   public final boolean isQueued() {
      return this.queued;
   }

   /** Whether the manager was told that this message is ready to play, and it has not stopped. */
   public final boolean isReady() {
      return this.queued && !this.stopped;
   }

   @Override
   public final void setEmergencyInfo(EmergencyInfo listener) {
      this.listener = listener;
   }

   @Override
   public final boolean isRecent() {
      return this.alerting;
   }

   @Override
   public final boolean isDelivered() {
      return this.muted;
   }

   public final synchronized void acquireAudio(Runnable runnable) {
      PlayerController controller = (PlayerController)this.playerProvider.get();
      ActionRunnable2 task = new ActionRunnable2(7, this, runnable);
      // The first request is posted through the player controller and sets scheduled, which
      // releaseResources clears; while it is set, later requests go through the dispatch bridge
      // instead.
      if (!this.scheduled) {
         this.scheduled = true;
         controller.post(new ActionRunnable2(8, this, task));
      } else {
         ((PlaybackBridge)this.dispatchProvider.get()).postNamed(task, "process audio device acquired");
      }
   }

   public final synchronized void close() {
      // Playback is stopped without keeping its position, and the reader is reset so a later start
      // reads from slot 0.
      this.stopPlayback(false);
      Player player = this.player;
      if (player != null) {
         player.stop();
         this.player = null;
      }

      this.decipher = null;
      this.readIndex = 0;
      this.stopped = false;
   }

   public final boolean checkTimeout() {
      Contact sender = this.owner;
      boolean finished = this.finished;
      String unknown = "<unknown>";
      LogSink log = this.log;
      // After reception ends, a message still waiting for its text waits a grace period equal to
      // its duration, clamped to 2000–15000 ms: 30000 gives 15000, 500 gives 2000; on expiry it
      // gives up on the text.
      if (finished) {
         if (this.isAudio()) {
            int max = Math.max(2000, Math.min(15000, this.getDuration()));
            long deadline = this.lastPacketTime + max;
            if (deadline <= SystemClock.elapsedRealtime()) {
               log.info(new StringBuilder("(MESSAGE) Incoming message from ").append(sender != null ? sender.toString() : unknown).append(" timed out after ").append(max).append(" ms (no translation data)").toString());
               this.completeTranscription();
            }
         }

         // A finished message never counts as timed out, even if its transcription wait just
         // ended.
         return false;
      }

      // While reception is open, the message times out when no packet arrived within timeoutMs;
      // this is the only path that returns true.
      long deadline = this.lastPacketTime + this.timeoutMs;
      if (deadline >= SystemClock.elapsedRealtime()) {
         return false;
      }

      log.info(new StringBuilder("(MESSAGE) Incoming message from ").append(sender != null ? sender.toString() : unknown).append(" timed out after ").append(this.timeoutMs).append(" ms (no audio data)").toString());
      this.finishMessage();
      if (this.isAudio()) {
         this.completeTranscription();
      }

      return true;
   }

   public final void startDecoder() {
      // While the message still needs speech, the decoder is not started.
      if (this.needsSpeech()) {
         return;
      }

      this.log.info("(MESSAGE) Start decoder now");
      // Clearing decoderReady keeps addPacket, onStop and finishMessage from starting the decoder
      // a second time.
      this.decoderReady = false;
      Player player = this.player;
      if (player != null) {
         player.start();
      }
   }

   public final void setFlag(int flag) {
      this.flagDirty = false;
      this.flags = flag | this.flags;
   }

   @Override
   public final boolean isSent() {
      return this.active;
   }

   public final void clearFlag(int flag) {
      int current = this.flags;
      // Only a bit that is actually set marks the flags dirty: with flags 0b101, clearFlag(0b100)
      // leaves 0b001 and sets flagDirty, while clearFlag(0b010) changes nothing.
      if ((current & flag) != 0) {
         this.flagDirty = true;
         this.flags = ~flag & current;
      }
   }

   @Override
   public final VoiceInMessage getMessage() {
      return this.messageInfo;
   }

   @Override
   public final int getState() {
      Player player = this.player;
      if (player != null) {
         return player.getDuration();
      }

      return 0;
   }

   public final void resetReadPosition() {
      // Only before reception ends and while not playing: lastIndex moves to the last received
      // slot, so addPacket feeds the jitter buffer only from there on; 5 slots give 4, and an
      // empty list gives 0.
      if (!this.finished && !this.active) {
         this.flagDirty = false;
         int size = this.items.size();
         this.lastIndex = size > 0 ? size - 1 : 0;
      }
   }

   @Override
   public final void setSelected(boolean muted) {
      // Repeating the current value changes nothing; a new value is passed to the player's
      // setLooping and to the TTS engine's setMuted.
      if (this.muted == muted) {
         return;
      }

      this.muted = muted;
      LogSink log = this.log;
      if (muted) {
         log.info("(MESSAGE) Mute this context");
      } else {
         log.info("(MESSAGE) Unmute this context");
      }

      Player player = this.player;
      if (player != null) {
         player.setLooping(this.muted);
      }

      TextToSpeechEngine tts = this.tts;
      if (tts != null) {
         tts.setMuted(this.muted);
      }
   }

   public final int getLossRate() {
      // Missing slots as a percentage: with no expected count, 40 slots and 2 still null give
      // 2*100/40 = 5.
      int total = this.pendingCount;
      if (total <= 0) {
         total = this.items.size();
      }

      return total > 0 ? this.packetCount * 100 / total : 0;
   }

   @Override
   public final ChannelUser getRecipient() {
      return this.contact;
   }

   public final String getSenderName() {
      Contact sender = this.owner;
      if (sender != null) {
         // For a channel, the author's name is used; for a direct chat, the owner's own name; for
         // anything else, null.
         if (sender instanceof Channel) {
            ChannelUserImpl user = this.contact;
            return user != null ? user.name : null;
         }

         if (sender instanceof ChatUser) {
            return sender.getName();
         }
      }

      return null;
   }

   @Override
   public final HistoryRecord getHistory() {
      return this.historyItem;
   }

   public final void completeTranscription() {
      ContactHistoryItem item = this.historyItem;
      // An empty transcription is created only once; it is stored only when a message store exists
      // and the id check passes.
      if (item.transcription == null) {
         Transcription transcription = item.transcription = new Transcription(null, null, 0.0, false, true, null);
         String itemId = item.getId();
         MessageStore history = this.history;
         if (history != null) {
            if (!d_2.p(itemId)) {
               history.setExposed(this.historyItem, true);
               ((HistoryStore)this.transcriptionProvider.get()).setTranscription(this.owner, itemId, transcription);
            }
         }
      }

      // Emergency info is reset, and finishWithText(null) then drops the TTS path so playback no
      // longer waits for text.
      this.listener = EmergencyInfos.NONE;
      this.finishWithText(null);
   }

   public final boolean hasFlag(int flag) {
      return (flag & this.flags) != 0;
   }

   @Override
   public final String getUumid() {
      return this.messageInfo.getUumid();
   }

   public final boolean needsSpeech() {
      if (this.tts != null) {
         String text = this.pendingText;
         // True when a TTS engine is set and its text is either not yet known (null) or non-empty;
         // finishWithText(null) makes it false by setting an empty text and clearing tts.
         if (text == null || !text.isEmpty()) {
            return true;
         }
      }

      return false;
   }

   public final boolean isAdminMessage() {
      Contact sender = this.owner;
      if (sender != null) {
         int type = sender.getType();
         // Only owners of type 1 qualify: the message counts if the author is known and not
         // restricted, or if the label equals "admin" and a plan is set.
         if (type == 1) {
            ChannelUserImpl user = this.contact;
            if (user != null && !user.isRestricted() || TextCompare.compare(this.label, "admin") == 0 && this.plan != null) {
               return true;
            }
         }
      }

      return false;
   }

   public final void notifySender() {
      boolean readable = this.historyItem.isReadable();
      ArrayList packets = this.items;
      LogSink log = this.log;
      // A readable, encrypted item with received packets is written back through the session, but
      // only if the session still has the host it had when this message was created.
      if (readable && !packets.isEmpty() && this.historyItem.isEncrypted()) {
         ClientSession session = this.accounts;
         String host = session.getHost();
         if (this.accountId.equals(host)) {
            session.getMessageStore().updateContactItem(this.owner, this.historyItem, 0, null, null, false);
         } else {
            log.error("(VOICE) Unable to notify sender for item " + this.historyItem.getHint() + " because session expired");
         }

         return;
      }

      // Otherwise an error is logged only when the item has no attachment.
      if (this.historyItem.attachment == null) {
         log.error("(VOICE) Unable to notify sender for item " + this.historyItem.getHint() + " with data size " + packets.size() + " and status " + this.historyItem.status);
      }
   }

   @Override
   public final EmergencyInfo getEmergencyInfo() {
      return this.listener;
   }

   public final void addPacket(int sequence, byte[] packet) {
      // Slots are indexed relative to firstSeq, and a sequence below it gives a negative index and
      // is dropped.
      int index = sequence - this.firstSeq;
      boolean readyToPlay;
      synchronized(this) {
         // Any call, even one with a dropped packet, shortens the silence timeout to 10000 ms.
         this.timeoutMs = 10000;
         readyToPlay = false;
         if (index >= 0 && packet != null) {
            if (this.items.size() <= index) {
               // The first stored packet creates the history record.
               if (this.items.isEmpty()) {
                  this.storeHistory();
               }

               // Gaps are filled with null placeholders: with 3 slots and index 5, slots 3, 4 and
               // 5 are added and packetCount rises by 3; storing slot 5 below then brings it back
               // down by 1.
               int missing = index - this.items.size() + 1;
               for (int i = 0; i < missing; i++) {
                  ++this.packetCount;
                  this.items.add(null);
                  // At 65535 slots, the method returns without storing the packet or waking the
                  // reader.
                  if (this.items.size() == 65535) {
                     return;
                  }
               }
            }

            this.lastPacketTime = SystemClock.elapsedRealtime();
            Decipher decipher = this.decipher;
            if (decipher != null) {
               // Packets shorter than 3 bytes become empty; a packet that fails to decrypt is
               // stored as null.
               if (packet.length < 3) {
                  this.log.error("(MESSAGE) Short audio packet (" + packet.length + " bytes)");
                  packet = new byte[0];
               } else {
                  packet = decipher.decrypt(packet, 0, packet.length);
                  if (packet == null) {
                     this.log.error("(MESSAGE) Broken audio packet (can't decipher)");
                  }
               }
            }

            // Only the first fill of a slot changes the counts; a duplicate just overwrites the
            // stored packet.
            if (this.items.get(index) == null) {
               --this.packetCount;
               this.bytesReceived += packet != null ? packet.length : 0L;
            }

            long duration = (long)this.interval * this.items.size();
            if (duration > 0L) {
               int arrived = this.items.size() - this.packetCount;
               if (arrived > 0) {
                  // Bytes per second over the received slots only: interval 20 with 50 slots gives
                  // 1000 ms, and 4500 bytes over 45 received slots gives 4500*50*1000/1000/45 =
                  // 5000.
                  this.bitrate = (int)(this.bytesReceived * this.items.size() * 1000L / duration / arrived);
               }
            }

            this.items.set(index, packet);
            JitterBuffer buffer = this.jitterBuffer;
            // Only slots at or beyond lastIndex feed the jitter buffer, so replayed positions
            // don't skew it.
            if (buffer != null && index >= this.lastIndex) {
               buffer.add(this.lastPacketTime, index);
               if (this.owner != null) {
                  // The buffer is ready when it reports no arrivals or no spread, or when more
                  // than its size plus 1600 ms has passed since its last update.
                  if (buffer.arrivals <= 0) {
                     buffer.ready = true;
                  } else if (buffer.spread <= 0) {
                     buffer.ready = true;
                  } else if (buffer.lastUpdate > 0L && buffer.state.sizeMs + 1600 < SystemClock.elapsedRealtime() - buffer.lastUpdate) {
                     buffer.ready = true;
                  }

                  // An already queued message starts its waiting decoder, while one not yet queued
                  // asks to be queued.
                  if (buffer.ready) {
                     if (this.queued) {
                        if (this.decoderReady && this.active) {
                           this.startDecoder();
                        }
                     } else {
                        readyToPlay = true;
                     }
                  } else if (this.decoderReady && !this.queued) {
                     this.log.info("(MESSAGE) Fire ready to play early");
                     readyToPlay = true;
                  }
               }
            }

            try {
               this.notifyAll();
            } catch (Throwable e) {
            }
         }
      }

      // Checking and setting queued again under the lock means addPacket and finishMessage never
      // both report; the manager is called outside the lock.
      if (readyToPlay) {
         synchronized(this) {
            readyToPlay = !this.queued;
            this.queued = true;
         }
      }

      if (readyToPlay) {
         this.manager.onReadyToPlay(this);
      }
   }

   @Override
   public final boolean isPending() {
      return this.complete;
   }

   public final void storeHistory() {
      Contact sender = this.owner;
      // Only chat items are stored.
      if (!(sender instanceof ChatItem)) {
         return;
      }

      ChannelUser user = this.plan;
      ChannelUserImpl author = this.contact;
      // The emergency handler is told only for a message that has a priority and a known author.
      if (!Strings.isNullOrEmpty(this.priority) && author != null) {
         ((EmergencyHandler)this.decoderProvider.get()).onEmergencyReceived(sender, author, this.priority, this.time);
      }

      ((HistoryStore)this.transcriptionProvider.get()).addChannelStatus(sender, author, this.label, user != null ? user.getName() : null, this.time, this.historyItem.getId(), this.messageInfo.getUumid(), this.historyItem.status, this.priority);
      MessageStore history = this.history;
      if (history != null) {
         history.removeItemFromQueue(this.historyItem);
      }
   }

   @Override
   public final void onComplete(Player playback, Object tag) {
      // The time of the last completion is kept, and getPriority measures elapsed time from it.
      this.lastActivityTime = SystemClock.elapsedRealtime();
   }

   public final void finishWithText(String text) {
      // Text is ignored once speech is no longer needed.
      if (!this.needsSpeech()) {
         return;
      }

      this.historyItem.setRead(false);
      // A null text means none will come: the text becomes empty and tts is dropped, so the
      // message no longer counts as audio-awaiting-text or as needing speech.
      if (text != null) {
         this.pendingText = text;
      } else {
         this.pendingText = "";
         this.tts = null;
      }

      // Active playback restarts to use the text; otherwise the manager is told the message is
      // ready, at most once.
      if (this.active) {
         this.startPlayback();
      } else if (!this.queued) {
         this.queued = true;
         this.manager.onReadyToPlay(this);
      }
   }

   public final synchronized void startPlayback() {
      // While the TTS engine has no text yet, playback is only marked active; finishWithText calls
      // this method again once text or its absence is known.
      if (this.isAudio()) {
         this.active = true;
         return;
      }

      this.lastActivityTime = 0L;
      this.stopped = false;
      this.started = true;
      // With no owner, the message is reported finished right away.
      if (this.owner == null) {
         this.manager.onFinished(this);
         return;
      }

      if (this.flagDirty) {
         this.resetReadPosition();
      }

      this.active = true;
      TextToSpeechEngine tts = this.tts;
      if (tts != null) {
         // When the text taken from pendingText is non-null, the TTS task acquires the audio
         // device; otherwise the audio task does.
         String text = (String)d_2.w(this.pendingText);
         if (text != null) {
            this.acquireAudio(new DispatchRunnable(this, tts, 16, text));
            return;
         }
      }

      this.acquireAudio(new ConnectionHandle(this, 4));
   }

   public final void onStart() {
      // playNext runs only once until releaseResources clears startLock.
      synchronized(this.startLock) {
         if (!this.startLock.value) {
            ((PlayerController)this.playerProvider.get()).playNext();
            this.startLock.value = true;
         }
      }

      // Messages without a priority prepare the manager's alert for this message.
      if (Strings.isNullOrEmpty(this.priority)) {
         this.notifier.onPrepare(this.manager.tracker.getAlert(this.messageInfo), null);
      }

      // Outside the foreground, the notifier is told about the message.
      if (((AppLifecycleMonitor)this.foregroundProvider.get()).getMode() != LifecycleMode.Foreground) {
         this.notifier.onMessageSent(this.owner, this.contact);
      }

      // The message's decoder starts with its header at the sender's gain; once it is ready
      // (onStop), it plays the packets as they arrive (onReadBuffer).
      synchronized(this) {
         // A player is created only for active playback that has none yet, using the message's
         // codec type.
         Player player = this.player == null && this.active ? ((TrackProvider)this.stateProvider.get()).getPlayer(this.codecType) : null;
         if (player != null) {
            player.setItem(null);
            player.setListener(this);
            player.setPriority(this.interval);
            this.silence = player.readBuffer();
            this.player = player;
            String sender = this.getSenderName();
            // A missing sender name falls back to an empty string for the gain lookup.
            player.writeBuffer(this.data, ((ServiceClient)this.gainProvider.get()).getVolume(sender != null ? sender : ""), false);
         }
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.decipher != null) {
         builder.append("encrypted ");
      } else {
         builder.append("unencrypted ");
      }

      if (this.tunnel != null) {
         builder.append("tunneled ");
      }

      if (!Strings.isNullOrEmpty(this.priority)) {
         builder.append("emergency ");
      }

      builder.append("message in [");
      builder.append(this.id);
      builder.append("] from ");
      ChannelUserImpl user = this.contact;
      if (user != null) {
         builder.append(user);
         builder.append(" in ");
      }

      builder.append(this.owner);
      if (!Strings.isNullOrEmpty(this.label)) {
         builder.append("/");
         builder.append(this.label);
      }

      if (this.plan != null) {
         builder.append("/");
         builder.append(this.plan);
      }

      if (!this.finished) {
         builder.append(" (");
         builder.append(((TrackProvider)this.stateProvider.get()).getTrackName(this.codecType));
         builder.append(", ");
         int interval = this.interval;
         // Packets per second come from the interval: 20 ms gives 50, and 0 gives 0 so nothing is
         // divided by zero.
         builder.append(interval > 0 ? 1000 / interval : 0);
         builder.append(" packets/second");
         if (this.agc) {
            builder.append(", agc");
         }

         String language = this.messageInfo.getLanguage();
         if (!d_2.p(language)) {
            builder.append(", ");
            builder.append(language);
         }

         builder.append(")");
      } else {
         builder.append(" (");
         builder.append(this.bitrate * 8);
         builder.append(" bps, ");
         builder.append(this.items.size());
         builder.append(" packets, loss rate ");
         builder.append(this.getLossRate());
         builder.append("%)");
      }

      return builder.toString();
   }

   @Override
   public final boolean isAudio() {
      // True while a TTS engine is set but its text is still unknown.
      return this.tts != null && this.pendingText == null;
   }

   public final void releaseResources() {
      PlayerController controller = (PlayerController)this.playerProvider.get();
      // Releases what onStart's playNext acquired, once.
      synchronized(this.startLock) {
         if (this.startLock.value) {
            controller.release();
            this.startLock.value = false;
         }
      }

      synchronized(this) {
         // Clears the mark set by acquireAudio and posts a null task to the controller.
         if (this.scheduled) {
            this.scheduled = false;
            controller.postTask(null);
         }
      }
   }

   @Override
   public final boolean isImage() {
      return this.historyItem.isDirty();
   }

   public final synchronized void resumePlayer() {
      // Replays from the beginning: both the read position and the saved position return to 0.
      this.stopped = false;
      if (this.player != null) {
         this.readIndex = 0;
         this.lastIndex = 0;
         this.lastActivityTime = SystemClock.elapsedRealtime();
         this.player.resume();
      }
   }

   @Override
   public final boolean isVideo() {
      return this.paused;
   }

   public final void finishMessage() {
      // An unlocked check returns early, and the check is repeated under the lock so only one
      // caller finishes the message.
      if (this.finished) {
         return;
      }

      boolean lastChance;
      synchronized(this) {
         if (this.finished) {
            return;
         }

         this.finished = true;
         JitterBuffer buffer = this.jitterBuffer;
         if (buffer != null) {
            // Marking the buffer ready keeps playback from waiting for more packets.
            buffer.ready = true;
         }

         // A message that has an owner, is not yet queued and needs no speech gets a last chance
         // to be queued, reported outside the lock as in addPacket.
         if (this.owner != null && !this.queued && !this.needsSpeech()) {
            this.log.info("(MESSAGE) Last chance message start");
            this.decoderReady = false;
            lastChance = true;
         } else {
            lastChance = false;
         }
      }

      if (lastChance) {
         synchronized(this) {
            lastChance = !this.queued;
            this.queued = true;
         }
      }

      if (lastChance) {
         this.manager.onReadyToPlay(this);
      }

      synchronized(this) {
         // A queued message whose decoder still waits for the buffer starts now, since no more
         // packets will arrive.
         if (this.queued && this.decoderReady) {
            this.log.info("(MESSAGE) Last chance message start with early alert");
            this.startDecoder();
         }

         this.notifySender();
      }

      BaseEntry entry = this.historyItem;
      if (entry != null) {
         entry.setSelectable(false);
         ContactHistoryItem item = this.historyItem;
         ArrayList packets = this.items;
         item.applyContent(this.title, this.data, packets, this.interval);
         MessageStore history = this.history;
         // The item is taken off the queue only if something arrived or an expected count is
         // known.
         if (history != null && (!packets.isEmpty() || this.pendingCount > 0)) {
            history.removeItemFromQueue(this.historyItem);
         }
         // The ended talk is stored again, as the outgoing one is (saveMessage), so that a page that shows it shows it ended.
         if (history != null) {
            history.insert(item);
         }
      }

      this.manager.onMessageComplete(this);
      synchronized(this) {
         try {
            // Wakes a reader blocked in onReadBuffer so it can see that reception ended.
            this.notifyAll();
         } catch (Throwable e) {
         }
      }
   }

   public final void setDecipher(Cipher cipher) {
      Decipher decipher;
      if (cipher != null) {
         decipher = this.decipherFactory.createDecipher();
         decipher.init(cipher);
         if (!decipher.isValid()) {
            this.log.error("(MESSAGE) Broken audio decipher");
         }
      } else {
         decipher = null;
      }

      synchronized(this) {
         this.decipher = decipher;
         // Packets that arrived before the key are decrypted in place; null slots stay null.
         if (decipher != null) {
            int index = 0;

            while(true) {
               ArrayList packets = this.items;
               if (index >= packets.size()) {
                  return;
               }

               byte[] packet = (byte[])packets.get(index);
               if (packet != null) {
                  packets.set(index, decipher.decrypt(packet, 0, packet.length));
               }

               ++index;
            }
         }
      }
   }

   @Override
   public final int getPriority() {
      TextToSpeechEngine tts = this.tts;
      // The clock starts the first time the TTS engine is seen playing.
      if (tts != null && this.lastActivityTime == 0L && tts.getState().getValue() == PlaybackState.Playing) {
         this.lastActivityTime = SystemClock.elapsedRealtime();
      }

      if (this.lastActivityTime > 0L) {
         int elapsed = (int)(SystemClock.elapsedRealtime() - this.lastActivityTime);
         int last = this.lastIndex;
         // Elapsed time plus the offset of the saved position: 300 ms elapsed, interval 20 and
         // lastIndex 50 give 300 + 1000 = 1300.
         return elapsed + (last > 0 ? this.interval * last : 0);
      }

      return 0;
   }

   @Override
   public final void stop() {
      stopPlayback(false);
   }

   public final void stopPlayback(boolean keepPosition) {
      if (this.ttsActive) {
         this.ttsActive = false;
         this.log.info("(MESSAGE) TTS stopping for " + this.historyItem.getHint());
         TextToSpeechEngine tts = this.tts;
         if (tts != null) {
            tts.stop();
         }
      }

      // Keeping the position saves the read index into lastIndex and detaches the player, which is
      // stopped outside the lock.
      if (keepPosition) {
         Player stopping;
         synchronized(this) {
            stopping = null;
            if (this.active) {
               this.lastIndex = this.readIndex;
               this.active = false;
               Player player = this.player;
               if (player != null) {
                  this.player = null;
                  stopping = player;
               }

               this.readIndex = 0;
            }
         }

         if (stopping != null) {
            stopping.stop();
         }
      } else {
         // Otherwise playback is only marked inactive, and the blocked reader is woken so
         // onReadBuffer returns null.
         synchronized(this) {
            this.active = false;
            try {
               this.notifyAll();
            } catch (Throwable e) {
            }
         }
      }

      // In both cases the audio resources are released.
      this.releaseResources();
   }

   @Override
   public final boolean isLocal() {
      // True when no flag bit is set.
      return this.flags == 0;
   }
}
