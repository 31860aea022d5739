/*
 * Plays one history message at a time, either reading its text through a TextToSpeechEngine or
 * feeding its audio in chunks to a Player decoder. setTranscription picks the message and the
 * engine or decoder. resume, and play through it, then speaks, starts the decoder, or asks the
 * MessageStore for the audio. onPacket receives the loaded data, chunk length and chunk list. The
 * decoder pulls chunks through onReadBuffer and reports time through onEvent, and its onStop,
 * onComplete, onStart and onError calls move the state on. Fields are shared between callers and
 * player callbacks under the object's monitor; resetState and pause stop the decoder and engine
 * only after leaving it.
 */
package app.history5;

import app.actions.DeferredAction;
import app.clock.Strings;
import app.dispatch.ItemClickHandler;
import app.headset.MediaKeyTask;
import app.history3.HistoryAudioListener;
import app.history3.HistoryPlayback;
import app.history3.MessageItem;
import app.history3.MessagePlayer;
import app.history3.MessagePlayerListener;
import app.history3.MessageStore;
import app.photo.ImageUtils;
import app.position.PositionCalculator;
import app.inject.Provider2;
import app.speech.TextToSpeechEngine;
import java.nio.charset.Charset;
import app.ui.LogSink;
import audio.EventListener;
import audio.Player;
import audio.PlayerController;
import audio.PlayerListener;
import audio.TrackProvider;
import com.facebook.internal.j0_2;
import com.seldezo.ui.ServiceFactory2;
import java.util.List;

public final class HistoryPlayer implements MessagePlayer, PlayerListener, EventListener, HistoryAudioListener {
   public final ServiceFactory2 audioPlayerFactory;
   public final Provider2 mediaPlayerProvider;
   public final LogSink logger;
   public final ServiceFactory2 loaderProvider;
   public final PositionCalculator positionCalc;
   public final Provider2 decoderProvider;
   /**
    * Speech engine kept across messages, since close does not clear it; dispose shuts it down.
    */
   public TextToSpeechEngine audioPlayer;
   /**
    * Set to audioPlayer only while the current message is read as text. While it is non-null,
    * onPacket and seekTo do nothing and resume speaks instead of using the decoder.
    */
   public TextToSpeechEngine activePlayer;
   public BaseEntry message;
   /**
    * Decoder for an audio message. close drops it, so setTranscription gets a new one from the
    * TrackProvider for each audio message.
    */
   public Player decoder;
   /**
    * Whole loaded audio, written to the decoder by startPlayer, and again by onError during a
    * seek.
    */
   public byte[] data;
   /**
    * Taken from item.isDirty() in setTranscription. While it is true, resume, pause and seekTo do
    * nothing and no engine or decoder is set up.
    */
   public boolean streaming;
   public boolean paused;
   /**
    * awake follows setKeepAwake's playNext/releasePlayback half; wakeHeld (below) follows its
    * post/postTask half, which startPlayer can also set on its own.
    */
   public boolean awake;
   public boolean playing;
   /**
    * Set when playback starts or restarts. The first chunk read, or onComplete, then reports
    * onMessagePlayed once and clears it.
    */
   public boolean startPending;
   public HistoryPlayback speed = HistoryPlayback.SPEED_1;
   /**
    * Target asked for before the audio was loaded. onPacket seeks to it, and getPosition shows it
    * while the load runs.
    */
   public int pendingPosition;
   public int position;
   /**
    * Length of one chunk in position units, from onPacket; positions are chunk index * chunkMs
    * plus the decoder's offset.
    */
   public int chunkMs;
   /**
    * Next chunk onReadBuffer hands out; pause sets it to 0 after saving it in seekIndex.
    */
   public int chunkIndex;
   /**
    * Chunk a pending seek or a paused player continues from, and the base that onEvent adds its
    * offset to.
    */
   public int seekIndex;
   public List chunks;
   /**
    * Returned by onReadBuffer in place of a null entry in chunks: the decoder's readBuffer()
    * result, or an empty array.
    */
   public byte[] emptyChunk;
   public boolean seekPending;
   /**
    * Set by onStop once the decoder has stopped. resume then starts the decoder directly instead
    * of through startPlayer.
    */
   public boolean ready;
   public MessagePlayerListener listener;
   public String text;
   public String language;
   /**
    * Set by pause and resetState until a start clears it. While it is set, onReadBuffer hands out
    * no chunks.
    */
   public boolean restarting;
   /**
    * Playback has been asked for; onPacket starts playing only if this is set and no pause came.
    */
   public boolean primed;
   public String sourceName;
   /**
    * The audio load was asked of the MessageStore. Later resumes and seeks work on the loaded
    * chunks instead of asking again.
    */
   public boolean loadRequested;
   /**
    * True while that load is in flight, until onPacket or a reset clears it, so no second load is
    * requested.
    */
   public boolean seeking;
   public boolean wakeHeld;

   public HistoryPlayer(LogSink logger, ServiceFactory2 audioPlayerFactory, ServiceFactory2 loaderProvider, Provider2 mediaPlayerProvider, Provider2 decoderProvider, PositionCalculator positionCalc) {
      this.logger = logger;
      this.audioPlayerFactory = audioPlayerFactory;
      this.loaderProvider = loaderProvider;
      this.mediaPlayerProvider = mediaPlayerProvider;
      this.decoderProvider = decoderProvider;
      this.positionCalc = positionCalc;
   }

   @Override
   public final void onStart(Player player, Object item) {
      if (item == this.message && player == this.decoder) {
         this.resetState(true);
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            listener.onMessageCompleted(this.message);
         }
      }
   }

   @Override
   public final byte[] onReadBuffer(Player player, Object item) {
      BaseEntry current = this.message;
      byte[] buffer = null;
      // No chunk is given while restarting or seekPending. A stopping or seeking decoder gets
      // null, and chunks flow again only after onStop has set the new index.
      if (item == current && player == this.decoder && !this.restarting && !this.seekPending) {
         HistoryItem historyItem = (HistoryItem) item;
         boolean notifyStart;
         synchronized (this) {
            if (this.startPending) {
               this.startPending = false;
               notifyStart = true;
            } else {
               notifyStart = false;
            }

            List chunks = this.chunks;
            if (chunks != null && this.chunkIndex >= 0) {
               int index = this.chunkIndex;
               // Example: with 3 chunks and chunkIndex 3, null is returned and the index stays, so
               // the decoder runs out of data.
               if (chunks.size() > index) {
                  buffer = (byte[]) this.chunks.get(index);
                  if (buffer == null) {
                     buffer = this.emptyChunk;
                  }

                  ++this.chunkIndex;
               }
            }
         }

         // The listener is called after the lock is left.
         if (notifyStart) {
            MessagePlayerListener listener = this.listener;
            if (listener != null) {
               listener.onMessagePlayed(historyItem, false);
            }
         }

         return buffer;
      }

      return null;
   }

   @Override
   public final void onStop(Player player, Object item) {
      synchronized (this) {
         BaseEntry current = this.message;
         if (item == current && player == this.decoder) {
            // The decoder's source is the item's description, or its storageKey when there is
            // none.
            String source = ((HistoryItem) current).description;
            if (source == null) {
               source = current.storageKey;
            }

            if (source != null) {
               player.setSource(source);
            }

            this.ready = true;
            MessagePlayerListener listener = this.listener;
            if (listener != null) {
               listener.onMessageUpdated(this.message);
            }

            // a seek stopped the decoder: continue from the requested chunk
            if (this.seekPending) {
               this.chunkIndex = this.seekIndex;
               this.startPending = true;
            }

            // Cleared before resume so that resume's ready branch marks the start as pending and
            // starts the decoder again. A player paused while it loaded stays paused, its decoder
            // stopped as a pause stops it, and the next resume starts it again.
            this.seekPending = false;
            if (!this.paused) {
               this.resume();
            } else {
               player.stop();
            }
         }
      }
   }

   @Override
   public final synchronized void onError(Player player, Object item) {
      if (item == this.message && player == this.decoder) {
         // During a seek the whole data is written to the decoder again at positionCalc's value
         // for the source. An error outside a seek, while not paused, resets the player with
         // notification.
         if (this.seekPending) {
            int value = this.positionCalc.calculate(this.sourceName);
            player.writeBuffer(this.data, value, false);
         } else if (!this.paused) {
            this.resetState(false);
         }
      }
   }

   @Override
   public final void seekTo(int target) {
      synchronized (this) {
         if (!this.streaming) {
            // Text read by the speech engine has no chunks, so seeking is ignored for it.
            if (this.activePlayer != null) {
               return;
            }

            if (this.loadRequested) {
               MessagePlayerListener listener = this.listener;
               if (!this.seeking) {
                  this.primed = true;
                  BaseEntry current = this.message;
                  int length = current.getDuration();
                  List chunks = this.chunks;
                  if (chunks != null && this.chunkMs > 0 && length > 0) {
                     // Example: 500 chunks, duration 10000 and target 2500 give index 125. The
                     // long product keeps size * target from overflowing int.
                     int index = (int) ((long) chunks.size() * target / length);
                     if (index < 0) {
                        index = 0;
                     }

                     synchronized (this) {
                        boolean paused = this.paused;
                        // Acts only on a new place. While playing, that is an index other than the
                        // next one to read, or any index before the first read. While paused, it
                        // is an index other than the saved resume point.
                        if (!paused && (this.startPending || this.chunkIndex != index) || paused && this.seekIndex != index) {
                           if (index < this.chunks.size()) {
                              this.seekIndex = index;
                              // While paused only seekIndex and position move, and resume later
                              // seeks to that position.
                              if (!this.paused) {
                                 this.seekPending = true;
                                 // A running decoder is stopped so that onStop moves chunkIndex to
                                 // seekIndex and restarts it. A decoder not yet running gets the
                                 // data through startPlayer.
                                 if (this.playing) {
                                    Player decoder = this.decoder;
                                    if (decoder != null) {
                                       decoder.stop();
                                    }
                                 } else {
                                    this.restarting = false;
                                    this.startPlayer();
                                 }

                                 this.chunkIndex = index;
                              }

                              // Example: index 125 with chunkMs 20 gives position 2500.
                              int newPosition = this.position = index * this.chunkMs;
                              if (listener != null) {
                                 listener.onMessageProgress(this.message, newPosition);
                              }
                           } else {
                              // A target whose index is at or past the chunk count ends playback
                              // as stop does.
                              this.resetState(false);
                           }
                        }
                     }
                  } else if (listener != null) {
                     listener.onMessageProgress(current, this.position);
                  }
               } else if (listener != null) {
                  listener.onMessageProgress(this.message, this.position);
               }
            } else {
               // Nothing is loaded yet: the target is kept in pendingPosition and the store is
               // asked, and onPacket then calls seekTo with it.
               MessageStore store = (MessageStore) this.loaderProvider.get();
               if (store != null && !this.seeking) {
                  this.pendingPosition = target;
                  this.loadRequested = true;
                  this.seeking = true;
                  this.primed = true;
                  store.loadAudioData(this.message, this);
               }
            }

            return;
         }
      }
   }

   @Override
   public final boolean isLoading() {
      return this.playing && !this.startPending;
   }

   @Override
   public final boolean isReady() {
      return this.message != null && !this.streaming;
   }

   @Override
   public final void close() {
      // resetState(true) stops the decoder and engine without onMessagePaused. The lock then
      // clears the message state, and onMessageStopped goes out for the closed message last.
      this.resetState(true);
      BaseEntry closed;
      synchronized (this) {
         closed = this.message;
         this.message = null;
         this.streaming = false;
         if (closed != null) {
            closed.active = false;
         }

         this.activePlayer = null;
         Player decoder = this.decoder;
         if (decoder != null) {
            decoder.setListener(null);
            this.decoder.setEventCallback(null, null);
            this.decoder = null;
         }

         this.chunks = null;
         this.emptyChunk = null;
         this.data = null;
         this.playing = false;
         this.paused = false;
         this.ready = false;
         this.startPending = false;
         this.seekPending = false;
         this.position = 0;
         this.chunkIndex = 0;
         this.chunkMs = 0;
         this.awake = false;
         this.primed = false;
         this.text = null;
         this.language = null;
         this.sourceName = null;
         this.loadRequested = false;
         this.seeking = false;
         this.pendingPosition = 0;
      }

      this.setKeepAwake(false);
      if (closed != null) {
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            listener.onMessageStopped(closed);
         }
      }
   }

   @Override
   public final synchronized boolean isPlaying() {
      // A play counts from its start (startPlayer holds the wake) until it ends or pauses, so the
      // next talk that a talk's end starts under the lock leaves no gap in between.
      return this.playing || this.wakeHeld;
   }

   @Override
   public final synchronized void onPacket(MessageItem item, byte[] data, int chunkMs, List chunks) {
      // Packets are ignored while the message is read as text, or once another message has been
      // selected.
      if (this.activePlayer != null) {
         return;
      }

      if (!this.isCurrentMessage(item)) {
         return;
      }

      Player decoder = this.decoder;
      if (decoder != null && this.message == item) {
         this.seeking = false;
         this.restarting = false;
         // setPriority receives the chunk length.
         decoder.setPriority(chunkMs);
         this.chunkMs = chunkMs;
         byte[] empty = this.decoder.readBuffer();
         this.emptyChunk = empty == null ? new byte[0] : empty;
         this.data = data;
         // An empty list is kept as null. seekTo then only reports the position, and onReadBuffer
         // returns nothing.
         this.chunks = chunks == null || chunks.isEmpty() ? null : chunks;
         // Playback begins here only if a resume or seek already set primed and no pause came
         // since; otherwise the packet only sets it, and the next resume or seek starts from the
         // loaded data.
         if (this.primed && !this.paused) {
            int pending = this.pendingPosition;
            if (pending > 0) {
               this.pendingPosition = 0;
               this.seekTo(pending);
            } else {
               this.startPlayer();
            }
         } else {
            this.primed = true;
         }

         return;
      }

      // Without a decoder the loaded audio cannot be played, so the message is reported complete.
      this.resetState(false);
      MessagePlayerListener listener = this.listener;
      if (listener != null) {
         listener.onMessageCompleted(item);
      }
   }

   /** Plays the current message: the same path as resume, which loads the audio first when needed. */
   @Override
   public final void play() {
      resume();
   }

   @Override
   public final void resume() {
      BaseEntry current = this.message;
      if (!this.streaming && current != null) {
         // Speech path: a paused engine continues. Otherwise the whole text, or an empty one, is
         // spoken at the current speed into the controller's audio stream.
         TextToSpeechEngine engine = this.activePlayer;
         if (engine != null) {
            synchronized (this) {
               this.setKeepAwake(true);
            }

            this.playing = true;
            engine.setRate(this.speed.getMultiplier());
            if (this.paused) {
               this.paused = false;
               engine.resume();
            } else {
               String text = this.text;
               Charset charset = Strings.defaultCharset;
               engine.speak(text == null ? "" : text, ((PlayerController) this.mediaPlayerProvider.get()).getAudioStream(), this.language, new ItemClickHandler(11, this, current));
            }

            MessagePlayerListener listener = this.listener;
            if (listener != null) {
               listener.onMessagePlayed(current, true);
            }

            return;
         }

         if (this.loadRequested) {
            // Resuming after pause goes through seekTo with the saved position, because pause
            // rewound chunkIndex to 0; a talk paused at its end (its last chunk already played)
            // plays again from its start, as seekTo would only reset it there.
            if (this.paused) {
               this.primed = true;
               this.logger.info("(HISTORY) Resuming from " + this.position);
               this.paused = false;
               this.startPending = true;
               this.seekTo(this.position < this.getDuration() ? this.position : 0);
               return;
            }

            // Decoder path for a loaded message. Before the decoder has stopped once (ready
            // false), startPlayer writes the data. Afterwards the decoder is started again
            // directly, marking startPending unless a seek is being finished.
            synchronized (this) {
               if (this.decoder != null) {
                  this.restarting = false;
                  this.primed = true;
                  if (!this.ready) {
                     this.startPlayer();
                  } else {
                     this.playing = true;
                     this.setKeepAwake(true);
                     if (!this.seekPending) {
                        this.startPending = true;
                     }

                     this.paused = false;
                     this.seekPending = false;
                     this.decoder.start();
                  }
               }
            }
         } else {
            // First play: the store is asked for the audio and onMessageStopped is reported until
            // it arrives; seeking guards against a second request.
            MessageStore store = (MessageStore) this.loaderProvider.get();
            if (store != null) {
               synchronized (this) {
                  if (!this.seeking) {
                     this.loadRequested = true;
                     this.primed = true;
                     this.seeking = true;
                     store.loadAudioData(current, this);
                     MessagePlayerListener listener = this.listener;
                     if (listener != null) {
                        listener.onMessageStopped(current);
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final synchronized void setSpeed(HistoryPlayback speed) {
      // The speech engine picks up the new speed at its next resume; the decoder gets it now.
      this.speed = speed;
      Player decoder = this.decoder;
      if (decoder != null) {
         decoder.setSpeed(speed.getMultiplier());
      }
   }

   @Override
   public final int getDuration() {
      BaseEntry current = this.message;
      if (current != null) {
         return current.getDuration();
      }

      return 0;
   }

   @Override
   public final MessageItem getMessage() {
      return this.message;
   }

   @Override
   public final synchronized int getPosition() {
      // While the audio loads, the target of the seek that asked for it is reported instead of the
      // old position.
      return this.seeking ? this.pendingPosition : this.position;
   }

   /**
    * Drops the listener and shuts down the speech engine kept across messages; it does not close
    * the current message.
    */
   public final void dispose() {
      this.listener = null;
      TextToSpeechEngine engine;
      synchronized (this) {
         engine = this.audioPlayer;
         this.audioPlayer = null;
      }

      if (engine != null) {
         engine.shutdown();
      }
   }

   @Override
   public final boolean isSeeking() {
      BaseEntry current = this.message;
      if (current == null) {
         return false;
      }

      return this.activePlayer != null || this.chunks != null;
   }

   @Override
   public final boolean isPaused() {
      return this.paused;
   }

   @Override
   public final void addListener(MessagePlayerListener listener) {
      this.listener = listener;
   }

   /** The store hands audio only for the message that is playing now (see isCurrentMessage). */
   @Override
   public final boolean acceptMessage(MessageItem item) {
      return isCurrentMessage(item);
   }

   public final boolean isCurrentMessage(MessageItem item) {
      return this.message == item;
   }

   @Override
   public final boolean isTranscribing() {
      return this.startPending || this.seeking;
   }

   @Override
   public final boolean isMuted() {
      return this.seekPending || this.seeking;
   }

   @Override
   public final void onEvent(int offset, Object item) {
      // Ignored during a seek, since the offset is counted from seekIndex's chunk. Example:
      // chunkMs 20, seekIndex 125 and offset 300 give position 2800.
      if (!this.seekPending && this.playing) {
         BaseEntry current = this.message;
         if (item == current) {
            this.position = this.chunkMs * this.seekIndex + offset;
            MessagePlayerListener listener = this.listener;
            if (listener != null) {
               listener.onMessageProgress(current, this.position);
            }
         }
      }
   }

   @Override
   public final synchronized void setTranscription(MessageItem item, String text, String language) {
      // close first stops and clears the previous message and reports it stopped.
      this.close();
      if (item instanceof HistoryItem || item instanceof HistoryItem2) {
         this.message = (BaseEntry) item;
         // A stored text is read out as it is, unless its translation is given.
         this.text = text == null && item instanceof HistoryItem2 ? ((HistoryItem2) item).text : text;
         this.language = language;
         this.message.active = true;
         if (item instanceof ContactHistoryItem) {
            ContactHistoryItem contactItem = (ContactHistoryItem) item;
            if (contactItem.attachment != null) {
               this.sourceName = contactItem.attachment.getName();
            } else {
               this.sourceName = contactItem.storageKey;
            }
         } else {
            this.sourceName = null;
         }

         // A dirty item gets neither engine nor decoder, and it still gets onMessageStopped below.
         this.streaming = item.isDirty();
         if (!this.streaming) {
            if (this.text != null) {
               // text messages are read out by the speech engine
               if (this.audioPlayer == null) {
                  this.audioPlayer = (TextToSpeechEngine) this.audioPlayerFactory.get();
               }

               this.activePlayer = this.audioPlayer;
            } else if (this.decoder == null) {
               String messageId = ((HistoryItem) item).messageId;
               // The decoder comes from the TrackProvider for the codec that j0_2.codecId gives
               // for the message id.
               Player player = ((TrackProvider) this.decoderProvider.get()).getPlayer(j0_2.codecId(messageId));
               this.decoder = player;
               // On failure the player is reset and a MediaKeyTask is run on a new thread with the
               // item; no listener call is made.
               if (player == null) {
                  this.logger.error(new StringBuilder("(HISTORY) Failed to create ").append(ImageUtils.isEmpty(messageId) ? "<unknown>" : messageId).append(" decoder").toString());
                  this.resetState(false);
                  new Thread(new MediaKeyTask(14, this, item)).start();
                  return;
               }

               // The player registers itself as both listener and event callback, so every decoder
               // callback checks that the player and item are still the current ones.
               player.setItem(null);
               this.decoder.setTag(item);
               this.decoder.setListener(this);
               this.decoder.setEventCallback(this, item);
               this.decoder.setSpeed(this.speed.getMultiplier());
            }
         }

         BaseEntry historyItem = (BaseEntry) item;
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            listener.onMessageStopped(historyItem);
         }
      }
   }

   public final void setKeepAwake(boolean keepAwake) {
      // Each half acts only on a change. Because startPlayer can set wakeHeld without awake, a
      // later false still sends postTask for it.
      PlayerController controller = (PlayerController) this.mediaPlayerProvider.get();
      if (this.awake != keepAwake) {
         this.awake = keepAwake;
         if (keepAwake) {
            controller.playNext();
         } else {
            controller.releasePlayback();
         }
      }

      if (keepAwake && !this.wakeHeld) {
         this.wakeHeld = true;
         controller.post(null);
      } else if (!keepAwake && this.wakeHeld) {
         this.wakeHeld = false;
         controller.postTask(null);
      }
   }

   @Override
   public final void pause() {
      if (this.streaming) {
         return;
      }

      TextToSpeechEngine engine;
      boolean notify;
      Player decoder;
      BaseEntry current;
      synchronized (this) {
         engine = this.activePlayer;
         boolean paused = this.paused;
         notify = false;
         // A started message that does not play yet (its audio still loads) is paused as well.
         if (!paused && (this.playing || this.primed && !this.ready)) {
            notify = true;
            this.paused = true;
            this.restarting = true;
            this.primed = true;
            decoder = this.decoder;
            current = this.message;
            if (current != null) {
               // remember where to continue when resumed
               this.seekIndex = this.chunkIndex;
               // With chunkIndex at 0 and restarting set, onReadBuffer gives the stopping decoder
               // no more chunks.
               this.chunkIndex = 0;
               this.playing = false;
               this.startPending = false;
               this.ready = false;
               this.setKeepAwake(false);
            } else {
               notify = false;
            }

            this.seekPending = false;
         } else {
            decoder = null;
            current = null;
         }
      }

      // Engine and decoder are stopped after the lock is left.
      if (engine != null) {
         engine.pause();
      }

      if (decoder != null) {
         decoder.stop();
      }

      if (notify) {
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            // Pausing is reported as onMessageSelected; resetState reports onMessagePaused
            // instead.
            listener.onMessageSelected(current);
         }
      }
   }

   public final void startPlayer() {
      // The first start after the wake was released sets wakeHeld and posts a DeferredAction with
      // the positionCalc value to the controller. While the wake is held, the data is written to
      // the decoder at that value directly.
      int value = this.positionCalc.calculate(this.sourceName);
      PlayerController controller = (PlayerController) this.mediaPlayerProvider.get();
      if (!this.wakeHeld) {
         this.wakeHeld = true;
         controller.post(new DeferredAction(this, value, 13));
      } else {
         Player decoder = this.decoder;
         if (decoder != null) {
            decoder.writeBuffer(this.data, value, false);
         }
      }
   }

   @Override
   public final void onComplete(Player player, Object item) {
      // Reports onMessagePlayed if no chunk read did so first; startPending makes it happen once
      // per start.
      if (item == this.message && player == this.decoder && this.startPending) {
         this.startPending = false;
         HistoryItem historyItem = (HistoryItem) item;
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            listener.onMessagePlayed(historyItem, false);
         }
      }
   }

   /**
    * Rewinds the current message to its start and stops decoder and engine outside the lock.
    * restarting stays set until a later start clears it. onMessagePaused is sent only if it was
    * playing and silent is false.
    */
   public final void resetState(boolean silent) {
      TextToSpeechEngine engine;
      Player decoder;
      BaseEntry current;
      boolean wasPlaying;
      synchronized (this) {
         this.restarting = true;
         engine = this.activePlayer;
         decoder = this.decoder;
         current = this.message;
         if (current != null) {
            this.chunkIndex = 0;
            this.seekIndex = 0;
            this.pendingPosition = 0;
            this.position = 0;
            wasPlaying = this.playing;
            this.playing = false;
            this.paused = false;
            this.startPending = false;
            this.seeking = false;
            this.ready = false;
            this.setKeepAwake(false);
         } else {
            wasPlaying = false;
         }

         this.seekPending = false;
         this.pendingPosition = 0;
      }

      if (decoder != null) {
         decoder.stop();
      }

      if (engine != null) {
         engine.stop();
      }

      if (wasPlaying && !silent) {
         MessagePlayerListener listener = this.listener;
         if (listener != null) {
            listener.onMessagePaused(current);
         }
      }
   }

   @Override
   public final void stop() {
      this.resetState(false);
   }
}
