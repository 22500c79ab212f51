/*
 * Queues spoken alert clips stored in the app's assets and plays them one at a time through a
 * single shared MediaPlayer, for tyre-pressure alarms and for left, bottom and right radar
 * warnings. Callers add integer codes to tipSoundList. starTipSound loads tyre codes 1–11 in the
 * selected language, while continuityAddSoundTwo throttles radar codes 13–15 and passes them to
 * starTipSoundTwo. Each start resets the player, loads the asset for the head code and calls
 * prepareAsync. The prepared listener then takes audio focus and starts playback, and the
 * completion listener drops the head and chooses the next start method from the next code. The
 * head stays queued while it loads and plays; it leaves the list on completion, on a load failure,
 * or when the list is cleared.
 */
package com.example.tirepressurecar

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.example.module_core.BaseApp
import com.example.module_core.utils.LogUtil

class TipMediaPlayer {
    companion object {
        /**
         * The one shared player, built when the holder object is first accessed. The constructor
         * dereferences BaseApp.mSPUtil with !!, so that must be set before the first access. The
         * const codes below are inlined where they are used, so reading them does not create the
         * player.
         */
        val instance = TipMediaPlayerHolder.tipMediaPlayer
        /**
         * Codes 1–11 are looked up only by starTipSound, and 13–15 only by starTipSoundTwo. A code
         * put in the list for the other method loads no file and is dropped.
         */
        const val FiveRoundsHigh = 9//5轮高温
        const val FiveRoundsLow = 10//5轮慢漏
        const val GeneralException = 11//胎压异常
        const val LeftFrontHigh = 1
        const val LeftFrontLow = 2
        const val RightFrontHigh = 3 //后轮
        const val RightFrontLow = 4
        const val LeftRearHigh = 5
        const val LeftRearLow = 6
        const val RightRearHigh = 7 //后轮
        const val RightRearLow = 8
        /**
         * These three are queued only by continuityAddSoundTwo, at most once per radarRepeatTime for
         * each side.
         */
        const val RadarLeft=13
        const val RadarCenter=14
        const val RadarRight=15
    }
    /**
     * Stays null until getAudio first runs. Until then, setVolume and every abandonAudioFocus call
     * in this class do nothing, because they go through ?.
     */
    private var mAudioManager: AudioManager? = null
    var isConnectSuccess=false
    /**
     * Checked at the top of every start method. Setting it to false does not stop a clip that is
     * already playing. It only stops new clips from starting, and queued entries stay in
     * tipSoundList.
     */
    var tipSoundOpen:Boolean=true
    /**
     * The declared default is overwritten by the first init block, which runs after this
     * initializer because Kotlin runs initializers and init blocks in declaration order. The value
     * is read from storage only once, at construction. Later changes to the stored preference take
     * effect only if this field is assigned.
     */
    var language = Constant.VIETNAM_TEXT
    /**
     * Holds the last pos given to starTipSound(pos). It is set after that method's try block, even
     * when loading failed.
     */
    private var lookCarTipsIndex=0
    private var intervalIndex = 10L
    init {
        // The stored language falls back to Chinese when nothing is saved, not to the Vietnamese
        // default declared on the field.
        language=BaseApp.mSPUtil!!.getString(Constant.LANGUAGE,Constant.CHINESE_TEXT)
        tipSoundOpen=BaseApp.mSPUtil!!.getBoolean(Constant.PROMPT_SOUND,true)
    }
    /**
     * FIFO queue of sound codes. Index 0 is the clip that is loading or playing, or the next one
     * to try. Every start method reads tipSoundList[0] and leaves it in place until completion or
     * a load failure removes it.
     */
    private var tipSoundList = ArrayList<Int>()//提示音列表
    object TipMediaPlayerHolder {
        val tipMediaPlayer = TipMediaPlayer()
    }
    /**
     * Each timestamp is set to the current time when starTipSound loads the matching code. This
     * happens in every language branch, before the asset is opened, so it is stamped even if
     * opening the asset then fails.
     */
    private var frontHighInterval = 0L //左前轮高
    private var frontLowInterval = 0L //左前轮低
    private var afterHighInterval = 0L //右后轮高
    private var afterLowInterval = 0L //右后轮低
    private var frontHighBotInterval = 0L //左前轮高
    private var frontLowBotInterval = 0L //左前轮低
    private var afterHighBotInterval = 0L //右后轮高
    private var afterLowBotInterval = 0L //右后轮低
    private var fiveRoundsHighInterval = 0L //5轮高
    private var fiveRoundsLowInterval = 0L //5轮慢
    private var generalExceptionInterval = 0L //胎压异常
    private var radarLeftInterval = 0L //盲区
    private var radarCenterInterval = 0L //盲区
    private var radarRightInterval = 0L //盲区
  /**
   * Set only after a tyre clip's prepareAsync returns without an exception. The radar path and
   * starTipSound(pos) leave it unchanged.
   */
  var lastPlayTime=0L
      /**
       * The same window applies to all three sides.
       */
      var radarRepeatTime=3500
    /**
     * Created once, in the init block below. Nothing in this class creates a new one after
     * releasePlay.
     */
    private var tipMediaPlayer: MediaPlayer? = null
    init {
        // MediaPlayer delivers the listeners below through the Looper of the thread that built
        // this player, or through the main Looper if that thread has none. They change
        // tipSoundList from that thread.
        tipMediaPlayer = MediaPlayer()
        if (tipMediaPlayer != null) {
            // Every clip ends here, whichever start method began it. Focus is released after each
            // clip, and getAudio requests it again before the next one starts.
            tipMediaPlayer!!.setOnCompletionListener { mediaPlayer ->
                mAudioManager?.abandonAudioFocus(mAudioFocusChangeListener)
                // Worked trace: with the list [13, 4], RadarLeft finishes and is removed. The new
                // head 4 is below 13, so starTipSound loads it. With [4, 14], the head after
                // removal is 14, so starTipSoundTwo runs. When the removal empties the list, the
                // else branch stops the player instead.
                if (tipSoundList.size > 0) {
                    tipSoundList.removeAt(0)
                    // The next entry's code picks the method that can load it: radar codes go to
                    // starTipSoundTwo, tyre codes to starTipSound.
                    if (tipSoundList.size > 0 && tipSoundList[0] >= RadarLeft){
                        starTipSoundTwo()
                    }else{
                        starTipSound()
                    }

                } else {
                    // The player is left Stopped. The next start call resets it before loading, so
                    // this state causes no problem there.
                    tipMediaPlayer?.stop()
                }
            }
        }
        if (tipMediaPlayer != null) {
            tipMediaPlayer!!.setOnPreparedListener { mediaPlayer ->
                if (!playing) {
                    getAudio()
                    tipMediaPlayer?.start()
                }
            }
        }
        if (tipMediaPlayer != null)
            tipMediaPlayer!!.setOnErrorListener { mediaPlayer, what, extra -> //监听错误
                LogUtil.e("播放错误....")
                mAudioManager?.abandonAudioFocus(mAudioFocusChangeListener)

                // Returning false makes MediaPlayer call the completion listener next. The queue
                // therefore drops the failed head and moves on, instead of stalling on it.
                false
            }
    }

    /**
     * False while a prepareAsync is still pending, because the player has not started yet.
     */
    private val playing: Boolean
        get() = if (tipMediaPlayer == null) false else tipMediaPlayer!!.isPlaying

    /**
     * 播放资源前去争夺音频焦点
     */
    private fun getAudio() {
        // The AudioManager is looked up lazily from BaseApp.mContext on the first playback.
        if (mAudioManager == null)
            mAudioManager =
                BaseApp.mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The result of the focus request is not checked. The clip starts whether or not focus was
        // granted, and AUDIOFOCUS_GAIN_TRANSIENT asks other apps to pause only for a short time.
        mAudioManager?.requestAudioFocus(
            mAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }
    /**
     * 增加提示音
     * @param sound
     */
    public fun addTipSound(sound: Int) {
        // Only appends the code. Nothing plays until a start method runs, or until the current
        // clip completes and the completion listener reaches this entry.
        continuityAddSound(sound)
    }
    /**音量
     *
     */
    public fun setVolume(volume:Int) {
        // volume is an index on the STREAM_MUSIC scale, from 0 to AudioManager.getStreamMaxVolume
        // for that stream, and it is passed on without clamping. FLAG_PLAY_SOUND makes the system
        // play its own feedback tone at the new level.
        mAudioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC, volume,
            AudioManager.FLAG_PLAY_SOUND
        )
    }
    //    连续增加提示音
    private fun continuityAddSound(sound: Int) {
        // Duplicates are kept. Adding the same code twice plays it twice, unlike the radar path,
        // which throttles each side.
        tipSoundList.add(sound)
    }

    /**
     * 开始播放提示音
     */
    fun starTipSound() {
        // Clearing the flag records that a tyre call came last; completions go by the next
        // entry's code.
        isConnectSuccess=false
        // Returning here keeps the queue intact, so entries wait until playback is switched on and
        // something calls a start method again.
        if (!tipSoundOpen)return
        if (tipSoundList.size <= 0) return
        // isPlaying is false while an earlier prepareAsync is still pending. A call in that window
        // resets the player and prepares the same head entry again, because the head is not
        // removed until its clip completes. The player is dereferenced with !! before the try
        // block, so calling this after releasePlay fails outside the catch.
        if (tipMediaPlayer!!.isPlaying) return
        // reset returns the player to the Idle state, which is the only state that allows
        // setDataSource. Any clip still loading is abandoned.
        if (tipMediaPlayer != null) tipMediaPlayer!!.reset()
        try {
            // If the language matches no branch, or the head code is not one of the tire codes
            // (for example a radar code 13–15), no source is set. prepareAsync then throws from
            // the idle state, and the catch drops the head and tries the next entry.
            when (language) {
                // The Chinese branch uses asset names without a language suffix.
                Constant.CHINESE_TEXT -> {
                    when (tipSoundList[0]) {
                        LeftFrontHigh -> {
                            frontHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_high.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftFrontLow -> {
                            frontLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_low.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontHigh -> {
                            afterHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_high.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontLow -> {
                            afterLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_low.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearHigh -> {
                            frontHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_high.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearLow -> {
                            frontLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_low.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearHigh -> {
                            afterHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_high.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearLow -> {
                            afterLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_low.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsHigh -> {
                            fiveRoundsHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_high.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsLow -> {
                            fiveRoundsLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_low.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        GeneralException -> {
                            generalExceptionInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("abnormal_tire_pressure.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    }
                }
                // The Vietnamese branch uses files with a _v suffix for codes 1–8. For codes 9–11
                // it opens the same _e files as the English branch.
                Constant.VIETNAM_TEXT -> {
                    when (tipSoundList[0]) {
                        LeftFrontHigh -> {
                            frontHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_high_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftFrontLow -> {
                            frontLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_low_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontHigh -> {
                            afterHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_high_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontLow -> {
                            afterLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_low_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearHigh -> {
                            frontHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_high_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearLow -> {
                            frontLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_low_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearHigh -> {
                            afterHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_high_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearLow -> {
                            afterLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_low_v.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsHigh -> {
                            fiveRoundsHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsLow -> {
                            fiveRoundsLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        GeneralException -> {
                            generalExceptionInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("abnormal_tire_pressure_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    }
                }
                // For every tyre code, the English branch opens assets with an _e suffix.
                Constant.ENGLISH_TEXT -> {
                    when (tipSoundList[0]) {
                        LeftFrontHigh -> {
                            frontHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftFrontLow -> {
                            frontLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontHigh -> {
                            afterHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightFrontLow -> {
                            afterLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearHigh -> {
                            frontHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        LeftRearLow -> {
                            frontLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("front_wheel_bot_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearHigh -> {
                            afterHighBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RightRearLow -> {
                            afterLowBotInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("rear_wheel_bot_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsHigh -> {
                            fiveRoundsHighInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_high_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        FiveRoundsLow -> {
                            fiveRoundsLowInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("five_round_low_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        GeneralException -> {
                            generalExceptionInterval = System.currentTimeMillis()
                            val descriptor =
                                BaseApp.mContext.assets.openFd("abnormal_tire_pressure_e.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    }
                }
            }
            // This returns at once. The prepared listener starts the clip later, so an asset that
            // fails to decode is reported through the error listener and not through the catch
            // below.
            tipMediaPlayer?.prepareAsync()
            lastPlayTime=System.currentTimeMillis()
        } catch (e: Exception) {e.printStackTrace()
            // The head is removed before the retry, so each recursive call has one entry fewer.
            // The recursion ends when a head loads or the list is empty. Example: with [14, 2],
            // code 14 has no branch here, so prepareAsync throws and 14 is dropped. Code 2 then
            // loads.
            tipSoundList.removeAt(0)
            starTipSound()
        }
    }
    /**
     * 开始播放提示音
     */
    fun starTipSound(pos:Int) {
        // Plays one radar clip directly, without tipSoundList, and always uses the assets without
        // a suffix, whatever the language. Its playback still ends in the shared completion
        // listener, which acts on tipSoundList.
        if (!tipSoundOpen)return
      try {if (tipMediaPlayer!!.isPlaying) return
      // For a pos outside 1–3 no branch runs, so the player is neither reset nor given a source.
      // The prepareAsync below then acts on whatever state the player already has, and any
      // exception is logged.
      when(pos){
          1->{//左
              if (lookCarTipsIndex==pos){
                  if (tipMediaPlayer!!.isPlaying){
                      return
                  }
              }
              if (tipMediaPlayer != null) tipMediaPlayer!!.reset()
              val descriptor =
                  BaseApp.mContext.assets.openFd("left_car_bj.mp3")
              tipMediaPlayer?.setDataSource(
                  descriptor.fileDescriptor,
                  descriptor.startOffset,
                  descriptor.length
              )
          }
          2->{//底部
              if (lookCarTipsIndex==pos){
                  if (tipMediaPlayer!!.isPlaying){
                      return
                  }
              }
              if (tipMediaPlayer != null) tipMediaPlayer!!.reset()
              val descriptor =
                  BaseApp.mContext.assets.openFd("bot_car_bj.mp3")
              tipMediaPlayer?.setDataSource(
                  descriptor.fileDescriptor,
                  descriptor.startOffset,
                  descriptor.length
              )
          }
          3->{//右
              if (lookCarTipsIndex==pos){
                  if (tipMediaPlayer!!.isPlaying){
                      return
                  }
              }
              if (tipMediaPlayer != null) tipMediaPlayer!!.reset()
              val descriptor =
                  BaseApp.mContext.assets.openFd("right_car_bj.mp3")
              tipMediaPlayer?.setDataSource(
                  descriptor.fileDescriptor,
                  descriptor.startOffset,
                  descriptor.length
              )
          }
      }
          // On success, the prepared listener starts the clip and requests focus, just as it does
          // for queued clips.
          tipMediaPlayer?.prepareAsync()
      }catch (e:Exception){
          e.printStackTrace()
          LogUtil.e("starTipSound。。。"+e.message)
      }
        // This is reached on success and on a caught exception, but not through the early returns
        // inside the try block.
        lookCarTipsIndex=pos
    }
    /**
     * 开始播放提示音
     */
    fun continuityAddSoundTwo(pos:Int) {
        // The flag records that a radar call came last; completions go by the next entry's code.
        isConnectSuccess=true
        // Any pos other than 1–3 only sets the flag and queues nothing. When a side passes its
        // throttle, the code is queued and starTipSoundTwo is tried at once. If the player is
        // busy, the entry waits for the completion listener.
        when(pos){
            1->{//左
                // Each side is throttled on its own timestamp. With radarRepeatTime 3500, a left
                // call at t=10000 queues RadarLeft, one at t=13000 (3000 later) is dropped, and
                // one at t=13501 is queued. A gap of exactly 3500 is dropped because the test is
                // strictly greater. The timestamps start at 0, so the first call for each side
                // always passes.
                if ((System.currentTimeMillis()-radarLeftInterval)>radarRepeatTime){
                  radarLeftInterval=System.currentTimeMillis()
                    tipSoundList.add(RadarLeft)
                    starTipSoundTwo()
                }
            }
            2->{//底部
                // The bottom side follows the same strictly-greater rule as the left side, with
                // its own timestamp. A bottom alert does not delay a left or right one.
                if ((System.currentTimeMillis()-radarCenterInterval)>radarRepeatTime){
                    radarCenterInterval=System.currentTimeMillis()
                    tipSoundList.add(RadarCenter)
                    starTipSoundTwo()
                }
            }
            3->{//右
                // The right side works the same way. Three calls to different sides within one
                // window can therefore queue three clips back to back.
                if ((System.currentTimeMillis()-radarRightInterval)>radarRepeatTime){
                    radarRightInterval=System.currentTimeMillis()
                        tipSoundList.add(RadarRight)
                    starTipSoundTwo()
                }
            }
        }
    }
    /**
     * 开始播放提示音
     */
    private fun starTipSoundTwo() {
        // Mirrors starTipSound for radar codes. It does not update lastPlayTime or any tyre
        // timestamp, and it logs the queue size on every call, including calls that return early.
        LogUtil.e("size："+tipSoundList.size)
        if (!tipSoundOpen)return
        if (tipSoundList.size <= 0) return
        // The same pending-prepare window applies here. A call made while the head is still
        // preparing resets the player and loads that head again.
        if (tipMediaPlayer!!.isPlaying) return
        if (tipMediaPlayer != null) tipMediaPlayer!!.reset()
        try {
            // Only Chinese gets the assets without a suffix. Every other language value, including
            // ones not defined in Constant, falls to the _n assets.
            when (language) {
                Constant.CHINESE_TEXT -> {
                    LogUtil.e("中文："+tipSoundList[0])
                    when(tipSoundList[0]){
                        RadarLeft->{
                            val descriptor =
                                BaseApp.mContext.assets.openFd("left_car_bj.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RadarCenter->{
                            val descriptor =
                                BaseApp.mContext.assets.openFd("bot_car_bj.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RadarRight->{
                            val descriptor =
                                BaseApp.mContext.assets.openFd("right_car_bj.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    }
                }
                else -> {
                    when(tipSoundList[0]){
                        RadarLeft->{
                           val descriptor =
                                BaseApp.mContext.assets.openFd("left_car_bj_n.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RadarCenter->{
                            val descriptor =
                                BaseApp.mContext.assets.openFd("bot_car_bj_n.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                        RadarRight->{
                            val descriptor =
                                BaseApp.mContext.assets.openFd("right_car_bj_n.mp3")
                            tipMediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    }
                }
            }
            // The clip starts from the prepared listener. A head without a radar branch reaches
            // this call with no source, and the exception goes to the catch below.
            tipMediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // Nothing could be loaded for the head (a tyre code has no file here): it is dropped
            // and the next entry is tried.
            e.printStackTrace()
            tipSoundList.removeAt(0)
            starTipSoundTwo()
        }
    }
    /**
     *
     * 清除语音提示列表
     */
    fun clearSoundList() {
        // A clip that is already playing keeps going. When it completes, the completion listener
        // finds the list empty and stops the player.
        tipSoundList.clear()
    }
    /**   停止播放
     *
     */
    fun stopPlay() {
        // Does nothing unless a clip is sounding. A clip that is still preparing, together with
        // the rest of the queue, survives this call and starts normally.
        if (playing) {
            tipSoundList.clear()
            tipMediaPlayer?.stop()
        }
    }
    /**   释放播放器
     *
     */
    fun releasePlay() {
            // After this, the player cannot be used again. The playback methods call isPlaying on
            // tipMediaPlayer before their try blocks, so call this only when this shared instance
            // will play nothing more.
            tipSoundList.clear()
            tipMediaPlayer?.release()
            mAudioManager?.abandonAudioFocus(mAudioFocusChangeListener)
    }
    /**
     * Registered with every focus request and abandon call. The only branch handles
     * AUDIOFOCUS_LOSS_TRANSIENT and is empty, so focus changes never pause, duck or stop playback.
     */
    private var mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        when (it) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
            }
        }
    }
}
