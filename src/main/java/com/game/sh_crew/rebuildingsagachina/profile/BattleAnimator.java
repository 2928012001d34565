/*
 * Builds and plays battle animations on a SurfaceView using a separate drawing thread. The layout
 * methods store each character's screen position, which later steps read when placing sprites,
 * damage digits, status tags and effect images. Persistent layers go into drawList (background and
 * sprites) and textList (two-line summaries), while timed images go into animationMap keyed by
 * frame number. addArtsFrames, addArtsEffects and restart start a thread running run, which
 * redraws the persistent layers, overlays the frames under the current key, and stops after as
 * many steps as there are keys or when the surface is destroyed. clear recycles the bitmaps and
 * empties all three collections.
 */
package com.game.sh_crew.rebuildingsagachina.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.sh_crew.rebuildingsagachina.AppSession;
import com.game.sh_crew.rebuildingsagachina.RsActivity.ActivityBattle;
import com.game.sh_crew.rebuildingsagachina.image.ImageIds;
import com.game.sh_crew.rebuildingsagachina.database.Arts;
import com.game.sh_crew.rebuildingsagachina.model.ArtsAddEffect;
import com.game.sh_crew.rebuildingsagachina.model.EffectType;
import com.game.sh_crew.rebuildingsagachina.model.FormationRow;
import com.game.sh_crew.rebuildingsagachina.model.JobType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BattleAnimator implements SurfaceHolder.Callback, Runnable {

	/**
	 * Read by run as its loop condition and set to null by surfaceDestroyed on another thread, so
	 * volatile makes that change visible and ends the drawing loop.
	 */
	private volatile Thread th = null; // 表示スレッド
	private SurfaceHolder holder = null;

	private int displayWidth = 0;
	private int displayHeight = 0;

	private SurfaceView surfaceView = null;

	/**
	 * Set in the constructor to displayWidth / 7, the size of one sprite cell; iconSize is
	 * displayWidth / 20. For a 1080-pixel-wide display these are 154 and 54.
	 */
	public int cellSize = 0;
	public int iconSize = 0;

	/**
	 * Redrawn in full on every step of run beneath the animation frames; loadBackground puts the
	 * background first so later sprites are drawn over it.
	 */
	List<AnimationFrame> drawList = new ArrayList<AnimationFrame>(); // アニメーションと出撃敵の画像を格納するリスト
	/**
	 * Summary texts drawn after drawList on each step; loadBackground does not empty this list,
	 * only clear does.
	 */
	List<DamageText>textList=new ArrayList<DamageText>();

	/**
	 * Key is the step of run on which the images are drawn, value is every image for that step;
	 * run visits keys 0, 1, 2 and so on, so negative keys are never drawn.
	 */
	Map<Integer, List<AnimationFrame>> animationMap = new HashMap<Integer, List<AnimationFrame>>(); // アニメーションをコマ毎に格納するリスト
	private Bitmap backgroundBitmap = null; // 背景画像

	/**
	 * Set true by the methods that queue animation and false when run ends; accessed through the
	 * synchronized accessors.
	 */
	private boolean running = false;

	Typeface typeface = null;
	Paint paint = null;

	/** 戦闘アクティビティ */
	private ActivityBattle battle = null;

	/**
	 * Height of 60 dp in pixels, added to the surface buffer height in attachHolder.
	 */
	float buttonHeightPix = 0;

	/**
	 * コンストラクタ
	 */
	public BattleAnimator(ActivityBattle battle) {
		// The display size is read once here; every position and size below is derived from these
		// stored values.
		TraceLog.logStart();
		this.battle = battle;

		// 画面サイズの取得
		final Display currentDisplay = battle.getWindowManager().getDefaultDisplay();
		final Point realSize = new Point();
		currentDisplay.getSize(realSize);

		TraceLog.logInfo("SurfaceViewを保持");
		this.surfaceView = battle.getBattleSurface();

		/** 画面サイズ */
		this.displayWidth = realSize.x;
		this.displayHeight = realSize.y;

		// インタラクティブ表示における下部ボタンの分加算する高さを取得
		this.buttonHeightPix = Util.dpToPx(60.0F, battle);
		TraceLog.logDebug("battleButtonHeightPix = " + this.buttonHeightPix);

		TraceLog.logDebug("displayWidth = " + this.displayWidth);
		TraceLog.logDebug("displayHeight = " + this.displayHeight);

		// マスサイズの算出
		this.cellSize = this.displayWidth / 7;

		// アイコンサイズの算出
		this.iconSize = this.displayWidth / 20;

		// Loads the font from the app's assets into the shared Paint used by run; the text size is
		// displayWidth / 25 in integer division, 43 for a 1080-pixel display.
		this.typeface=Typeface.createFromAsset(battle.getAssets(),"Zpix.ttf");
		this.paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(typeface);
		paint.setTextSize(this.displayWidth / 25);
		paint.setAntiAlias(true);

		TraceLog.logEnd();
	}

	/**
	 * ダメージのフレームを追加します
	 *
	 * @param damage
	 * @param delay
	 * @param bc
	 */
	private int addDamageFrames(int damage, int lastCutNo, Charactor bc, Arts arts) {
		// Queues the damage value above target bc as one image per character, each hopping over
		// five keys and then holding; the start key is derived from the highest cut number in
		// arts.
		TraceLog.logDebug("damage=" + damage);
		TraceLog.logDebug("lastCutNo=" + lastCutNo);

		int mediumNo = 0;

		try {
			String headStr = "";
			String damageStr = "";

			// Zero damage spells the word guard from str_ images; otherwise the digits of the
			// absolute value use p images for positive and pc images for negative damage, so -45
			// loads pc4 and pc5.
			if (damage == 0) {
				headStr = "str_";
				damageStr = "guard";
			} else {
				headStr = (damage >= 0) ? "p" : "pc";
				damageStr = String.valueOf(Math.abs(damage));
			}

			TraceLog.logDebug("出力文字列 = " + damageStr);

			List<String> charList = new ArrayList<String>();

			for (int i = 0; i < damageStr.length(); i++) {
				charList.add(String.valueOf(damageStr.charAt(i)));
			}

			mediumNo = 0;
			TraceLog.logDebug("artsDrawDataList Size = " + arts.cuts.size());
			// 最終のカットNOを取得
			for (Arts.ArtsCut artsDraw : arts.cuts) {
				// 最大値よりカットNoが大きい場合
				if (artsDraw.cutNo > mediumNo) {
					mediumNo = artsDraw.cutNo;
				}

			}
			// Starts 19 keys before the last cut so the digits overlap the end of the arts; with a
			// highest cut of 30, mediumNo is 11 and the first digit fills keys 12 to 23.
			mediumNo = mediumNo - 19;
			
			// Digits are spaced 80% of an icon apart and placed two icons below the character's
			// top edge; for iconSize 54 that is 43 and 108 pixels.
			int mediumMargin = iconSize * 8 / 10;
			int defMargin = iconSize * 2;
			int margin = 0;

			for (String letter : charList) {

				TraceLog.logDebug("letter=" + letter);

				// アイコン画像をロード
				String fileName = headStr + letter;
				ImageIds idClass = new ImageIds();
				// Resolves the drawable id by reflecting on the ImageIds field whose name equals
				// fileName; a missing field throws, the catch below logs it and the remaining
				// characters are not queued.
				int id = idClass.getClass().getField(fileName).getInt(idClass);

				Bitmap bitmap = Util.decodeBitmap(this.surfaceView.getResources(), id);

				// ビットマップをスケーリング
				bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);

				// Twelve consecutive keys per character: the first five raise it by half of
				// mediumMargin, then all of it, then back down, giving a hop, and the last seven
				// hold it at rest.
				addFrame(mediumNo + 1, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 2, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin / 2, fileName);
				addFrame(mediumNo + 3, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin, fileName);
				addFrame(mediumNo + 4, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin / 2, fileName);
				addFrame(mediumNo + 5, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 6, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 7, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 8, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 9, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 10, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 11, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
				addFrame(mediumNo + 12, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);

				// アイコンの配置X位置を更新
				margin += mediumMargin;
				// Each later character starts one key later, so for 123 with highest cut 30 the
				// digits begin on keys 12, 13 and 14 and hop in sequence.
				mediumNo++;
			}

			// マスク画像をロード
			ImageIds idClass = new ImageIds();
			int id = idClass.getClass().getField("mask").getInt(idClass);

			// The mask image goes one step right of the last character at the key after its final
			// frame; for 123 with highest cut 30 that is key 26.
			addFrame(mediumNo + 12, Bitmap.createScaledBitmap(Util.decodeBitmap(this.surfaceView.getResources(), id), iconSize, iconSize, false), bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, "mask");
			TraceLog.logDebug("delay + 12 = " + (mediumNo + 12));

		} catch (Exception ex) {
			TraceLog.logErrorWithThrowable("Internal Error", ex);
		}

		// Returns the mask's key, 26 in that example; the callers shown discard the result.
		return (mediumNo + 12);
	}

	/**
	 * アニメーションのコマを追加します
	 *
	 * @param frameNo
	 * @param bitmap
	 * @param posX
	 * @param posY
	 */
	private void addFrame(int frameNo, Bitmap bitmap, int posX, int posY, String name) {

		// Appends to the list for frameNo, creating it on first use, so several images can share
		// one step and are drawn in insertion order.
		if (this.animationMap.get(frameNo) != null) {
			this.animationMap.get(frameNo).add(new AnimationFrame(bitmap, posX, posY, name));
		} else {
			List<AnimationFrame> animationList = new ArrayList<AnimationFrame>();
			animationList.add(new AnimationFrame(bitmap, posX, posY, name));
			this.animationMap.put(frameNo, animationList);
		}
	}

	/**
	 * Same grouping for a prebuilt frame, used where the frame carries a Paint with alpha.
	 */
	private void addFrame(int frameNo, AnimationFrame frame) {

		if (this.animationMap.get(frameNo) != null) {
			this.animationMap.get(frameNo).add(frame);
		} else {
			List<AnimationFrame> animationList = new ArrayList<AnimationFrame>();
			animationList.add(frame);
			this.animationMap.put(frameNo, animationList);
		}
	}

	/**
	 * 記補フレームを追加します
	 *
	 * @param lastCutNo
	 * @param bc
	 * @param arts
	 */
	private void addStatusFrames(int lastCutNo, Charactor bc, Arts arts) {

		// Spells the tag of the arts' add1 effect under target bc with str_ images, using the
		// hop-and-hold pattern of addDamageFrames but with smaller glyphs, tighter spacing, one
		// icon higher and one key earlier.
		TraceLog.logDebug("lastCutNo=" + lastCutNo);

		try {
			TraceLog.logInfo("mstArtsData.add1 = " + arts.add1);
			ArtsAddEffect addEffect = ArtsAddEffect.fromId(arts.add1);
			String statusTag = addEffect.getTag();

			// A null or empty tag queues nothing.
			if (statusTag == null) {
			} else if (!statusTag.isEmpty()) {
				List<String> charList = new ArrayList<String>();

				for (int i = 0; i < statusTag.length(); i++) {
					// Spaces become the name null, so str_null is looked up for a gap.
					if (statusTag.charAt(i) == ' ') {
						charList.add("null");
					} else {
						charList.add(String.valueOf(statusTag.charAt(i)));
					}
				}

				// As in the damage path, the start key comes from the highest cut number, here
				// minus 20.
				int mediumNo = 0;
				TraceLog.logDebug("artsDrawDataList Size = " + arts.cuts.size());

				// 記補効果がある場合最終のカットNOを取得
				for (Arts.ArtsCut artsDraw : arts.cuts) {

					// 最大値よりカットNoが大きい場合
					if (artsDraw.cutNo > mediumNo) {
						mediumNo = artsDraw.cutNo;
					}
				}

				// Glyphs are 90% of an icon and spaced 65% apart; with iconSize 54 that is
				// 48-pixel glyphs in 35-pixel steps, 54 pixels below the character's top.
				int mediumMargin = iconSize * 65 / 100;
				int defMargin = iconSize;
				int margin = 0;

				for (String chara : charList) {

					TraceLog.logDebug("chara=" + chara);

					// アイコン画像をロード
					String fileName = "str_" + chara;
					ImageIds idClass = new ImageIds();
					int id = idClass.getClass().getField(fileName).getInt(idClass);

					Bitmap bitmap = Util.decodeBitmap(this.surfaceView.getResources(), id);

					// ビットマップをスケーリング
					bitmap = Bitmap.createScaledBitmap(bitmap, iconSize * 9 / 10, iconSize * 9 / 10, false);

					// With a highest cut of 30 the first glyph uses keys 11 to 22, one key before
					// the first damage digit's keys 12 to 23.
					addFrame(mediumNo - 20 + 1, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 2, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin / 2, fileName);
					addFrame(mediumNo - 20 + 3, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin, fileName);
					addFrame(mediumNo - 20 + 4, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin - mediumMargin / 2, fileName);
					addFrame(mediumNo - 20 + 5, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 6, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 7, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 8, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 9, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 10, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 11, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);
					addFrame(mediumNo - 20 + 12, bitmap, bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, fileName);

					// アイコンの配置X位置を更新
					margin += mediumMargin;
					mediumNo++;
				}

				// マスク画像をロード
				ImageIds idClass = new ImageIds();
				int id = idClass.getClass().getField("mask").getInt(idClass);

				// Mask one step past the last glyph at the key after its final frame; a failure is
				// logged and ends the tag there.
				addFrame(mediumNo - 20 + 12, Bitmap.createScaledBitmap(Util.decodeBitmap(this.surfaceView.getResources(), id), iconSize, iconSize, false), bc.getBattleLocateX() + margin, bc.getBattleLocateY() + defMargin, "mask");
				TraceLog.logDebug("delay + 12 = " + (mediumNo - 20 + 12));

			}

		} catch (Exception ex) {
			TraceLog.logErrorWithThrowable("Internal Error", ex);
		}
	}

	/**
	 * Recycles the bitmap of each frame in drawList and animationMap and drops the frame's
	 * reference, then empties all three collections so the next sequence starts from nothing.
	 */
	public void clear() {
		for (AnimationFrame frame : this.drawList) {
			if (frame.bitmap != null) {
				frame.bitmap.recycle();
				frame.bitmap = null;
			}
		}


		for (Map.Entry<Integer, List<AnimationFrame>> map : this.animationMap.entrySet()){
			for (AnimationFrame frame : map.getValue()){
				if (frame.bitmap != null){
					frame.bitmap.recycle();
					frame.bitmap = null;
				}
			}

		}


		this.drawList.clear();
		this.animationMap.clear();
		this.textList.clear();
	}

	/**
	 * サーフェイスを更新
	 *
	 * @param battle
	 */
	public void updateSurface(ActivityBattle battle) {
		TraceLog.logStart();

		// Keeps the view in step with the activity; holder is not refreshed here, so attachHolder
		// must run before drawing on a new view.
		if (!this.surfaceView.equals(battle.getBattleSurface())) {
			TraceLog.logInfo("SurfaceViewを更新");
			this.surfaceView = battle.getBattleSurface();
		}

		TraceLog.logEnd();
	}

	/**
	 * 全ての味方にアニメーションデータを登録します
	 *
	 * @param battleCharactor
	 * @param targetList
	 * @param battle
	 * @param arts
	 */
	public void addArtsFrames(Charactor battleCharactor, List<Charactor> targetList, ActivityBattle battle, Arts arts) {
		// Queues one arts: each cut's image at its cutNo key, then per target the damage value
		// and, when allowed, the status tag, and finally starts the drawing thread; nothing
		// happens when battleCharactor is null.
		TraceLog.logStart();

		if (battleCharactor != null) {
			try {

				int lastCutNo = 0;

				for (Arts.ArtsCut artsDraw : arts.cuts) {
					// 前後のブレを取得
					int widthInit = artsDraw.widthType.getOffset();
					int heightInit = artsDraw.heightType.getOffset();

					// Cut offsets are in tenths of a ninth of the screen; on a 1080 by 1920
					// display an offset of 2 becomes 24 pixels across and 42 down.
					widthInit = widthInit * (this.displayWidth / 9) / 10;
					heightInit = heightInit * (this.displayHeight / 9) / 10;

					// 画像をロード
					ImageIds idClass = new ImageIds();
					String fileName = "";

					// __SAME__ reuses the acting character's own battle image, letting a cut
					// redraw the actor.
					if (artsDraw.image.equals("__SAME__")) {
						fileName = battleCharactor.getBattleImageName();
					} else {
						fileName = artsDraw.image;
					}

					int id = idClass.getClass().getField(fileName).getInt(idClass);

					// RoleAction draws a cell-sized image on the actor, ActionEffect draws a
					// larger image on every target, mirrored when the actor is a Monster, and
					// MagicEffect draws a larger image on the actor shifted up and left; other
					// action types add nothing.
					if (artsDraw.actionType == EffectType.RoleAction) {

						Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);

						// ビットマップをスケーリング
						b = Bitmap.createScaledBitmap(b, this.cellSize, this.cellSize, false);

						addFrame(artsDraw.cutNo, b, battleCharactor.getBattleLocateX() + widthInit, battleCharactor.getBattleLocateY() + heightInit, fileName);
					} else if (artsDraw.actionType == EffectType.ActionEffect) {

						// 画像を作成
						int size = this.cellSize / 10 * 13;
						Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);
						b = Bitmap.createScaledBitmap(b, size, size, false);

						// 敵の場合、画像を反転
						if (battleCharactor.getType() == JobType.Monster) {
							// preScale(-1, 1) flips the image horizontally.
							Matrix m = new Matrix();
							m.preScale(-1, 1);
							b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
						}

						// ターゲットの人数分動画を表示する
						for (Charactor target : targetList) {
							addFrame(artsDraw.cutNo, b, target.getBattleLocateX() + widthInit, target.getBattleLocateY() + heightInit, fileName);
						}

					} else if (artsDraw.actionType == EffectType.MagicEffect) {

						// With a 154-pixel cell, size is 15 * 15 = 225 and the shift is 1 * 25 =
						// 25, because each division truncates before the multiply.
						int size = this.cellSize / 10 * 15;
						int mask = this.cellSize / 100 * 25;

						Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);
						b = Bitmap.createScaledBitmap(b, size, size, false);

						addFrame(artsDraw.cutNo, b, battleCharactor.getBattleLocateX() - mask + widthInit, battleCharactor.getBattleLocateY() - mask + heightInit, fileName);
					}

					/*
					 * 最大値よりカットNoが大きい場合
					 */
					if (lastCutNo <= artsDraw.cutNo) {
						// lastCutNo tracks the highest cut; the helper methods compute that value
						// again from arts themselves.
						lastCutNo = artsDraw.cutNo;
					}
				}

				// Damage is queued for every target, including zero damage, which shows guard;
				// status tags only follow nonzero damage.
				for (Charactor target : targetList) {
					// ダメージ表示
					this.addDamageFrames(target.getDamage(), lastCutNo, target, arts);

					// 記補効果の表示
					if (target.getDamage() != 0) {
						// The target's BuffState from the battle's status map; the target's id is
						// expected to be present there.
						BuffState buff = AppSession.getInstance().getBattle().getStatusMap().get(target.getId());

						// A fresh status change shows the tag once and clears the flag so the next
						// arts does not repeat it; without a change, the tag still shows when the
						// target's current state equals this arts' add effect id.
						if (buff.isStatusChanged()) {
							addStatusFrames(lastCutNo, target, arts);
							buff.setStatusChanged(false);
						} else {

							int targetState = AppSession.getInstance().getBattle().getStatusMap().get(target.getId()).getState();
							int addEffectId = ArtsAddEffect.fromId(arts.add1).getId();

							if (targetState != addEffectId){
								// 条件が整っていない場合はスキップする
								TraceLog.logInfo("追加効果が有効でないため、スキップします");
								continue;
							}

							addStatusFrames(lastCutNo, target, arts);
						}
					}
				}

			} catch (Exception ex) {
				TraceLog.logErrorWithThrowable("Internal Error", ex);
			}

			// Binds the holder, calls surfaceCreated directly to start a new drawing thread, then
			// marks the animation as running.
			attachHolder();
			surfaceCreated(holder);
			setRunning(true);
			TraceLog.logEnd();
		}
	}

	/**
	 * 味方の配置を行います
	 *
	 * @param charactorList
	 */
	public void layoutAllies(List<Charactor> charactorList) {
		// Positions allies on the right side of the screen: x from their formation row, y from
		// their list index.
		TraceLog.logStart();
		TraceLog.logDebug("charaList.size() = " + charactorList.size());

		int x = 0;
		for (int i = 0; i < charactorList.size(); i++) {
			// 空の要素は処理しない
			if (charactorList.get(i).getId().isEmpty()) {
				continue;
			}

			// Row i sits (i + 2) sevenths down the display; on a 1920-pixel height that is 548 for
			// i = 0.
			int y = (this.displayHeight / 7) * (i + 2);

			// On a 1080 display Front, Middle and Back give x = 693, 770 and 847; any other row
			// keeps x from the previous character, or 0 for the first.
			if (charactorList.get(i).getFormation() == FormationRow.Front) {
				x = this.displayWidth / 14 * 9;

			} else if (charactorList.get(i).getFormation() == FormationRow.Middle) {
				x = this.displayWidth / 14 * 10;

			} else if (charactorList.get(i).getFormation() == FormationRow.Back) {
				x = this.displayWidth / 14 * 11;
			}

			// キャラクター画像の位置を格納
			charactorList.get(i).setBattleLocateX(x);
			charactorList.get(i).setBattleLocateY(y);
		}
		TraceLog.logEnd();
	}

	/**
	 * 登場キャラクターを描画リストへ追加します
	 *
	 * @param charactorList
	 */
	public void addCharacterSprites(List<Charactor> charactorList, Charactor charactor, Activity activity) {
		// Adds a cell-sized sprite for each character to drawList, using the dead image for
		// characters at zero hit points and leaving out those without one.
		TraceLog.logStart();

		try {
			for (Charactor c : charactorList) {
				TraceLog.logDebug("キャラクターID = " + c.getId());

				// With no acting character given, every character is considered.
				if (charactor == null) {

				} else if (c.getId().equals(charactor.getId()) && !c.getCurrentSkill(activity).getType().getLongRange()) {
					// 遠隔攻撃でない場合（＝技のカットで描画する）。(このキャラクターの登場を行わない)
					continue;
				}

				if (c.getHitPoint().getCurrent() <= 0 && c.getBattleImageDeadName().isEmpty()) {
					continue;
				}

				int id = 0;
				String imageName = "";
				if (c.getHitPoint().getCurrent() > 0) {
					imageName = c.getBattleImageName();
					id = Util.getImageResourceId(c.getBattleImageName());
				} else if (c.getHitPoint().getCurrent() <= 0 && !c.getBattleImageDeadName().isEmpty()) {
					imageName = c.getBattleImageDeadName();
					id = Util.getImageResourceId(c.getBattleImageDeadName());
				}


				Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);
				b = Bitmap.createScaledBitmap(b, this.cellSize, this.cellSize, false);


				// Sprites use the stored battle positions, so layoutAllies or layoutMonsters must
				// have run first.
				drawList.add(new AnimationFrame(b, c.getBattleLocateX(), c.getBattleLocateY(), imageName));
			}

			TraceLog.logDebug("this.animationMap.size() = " + this.animationMap.size());

		} catch (Exception ex) {
			TraceLog.logErrorWithThrowable("Internal Error", ex);
		}

		TraceLog.logEnd();
	}

	/**
	 * 全画面攻撃のアニメーションデータを登録します
	 *
	 * @param targetList
	 * @param mstArtsData
	 * @param battle
	 */
	public void addArtsEffects(List<Charactor> targetList, Arts mstArtsData, ActivityBattle battle) {
		// Queues a screen-wide arts: each cut's image, 1.3 cells in size, on every target at its
		// cutNo key, then each target's damage and status tag, then starts the drawing thread.
		TraceLog.logStart();

		TraceLog.logDebug("drawDataList size = " + drawList.size());
		TraceLog.logDebug("animationMap size = " + animationMap.size());

		try {
			for (Arts.ArtsCut artsDraw : mstArtsData.cuts) {
				// 画像をロード
				ImageIds idClass = new ImageIds();
				// Unlike addArtsFrames, the image name is used as it stands, with no __SAME__
				// handling.
				int id = idClass.getClass().getField(artsDraw.image).getInt(idClass);

				// 前後のブレを取得
				int widthInit = artsDraw.widthType.getOffset();
				int heightInit = artsDraw.heightType.getOffset();

				widthInit = widthInit * (this.displayWidth / 9) / 10;
				heightInit = heightInit * (this.displayHeight / 9) / 10;

				int size = this.cellSize / 10 * 13;

				Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);
				b = Bitmap.createScaledBitmap(b, size, size, false);

				// ターゲットの人数分動画を表示する
				for (Charactor target : targetList) {
					addFrame(artsDraw.cutNo, b, target.getBattleLocateX() + widthInit, target.getBattleLocateY() + heightInit, artsDraw.image);
				}
			}

			// Each target has its own try so one failing target does not stop the others.
			for (Charactor target : targetList) {
				TraceLog.logDebug("target=" + target.getId() + " damage=" + target.getDamage());
				try {
					// ダメージ表示
					if (target.getDamage() != 0) {
						// Zero damage is skipped here, so no guard text appears for a screen-wide
						// arts.
						this.addDamageFrames(target.getDamage(), 6 + 10, target, mstArtsData);
					}

					// Status tags are queued for every target regardless of damage;
					// addStatusFrames adds nothing when the effect has no tag.
					this.addStatusFrames(6 + 10, target, mstArtsData);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception ex) {
			TraceLog.logErrorWithThrowable("Internal Error", ex);
		}

		// Same start sequence as addArtsFrames: bind holder, start thread, mark running.
		attachHolder();
		surfaceCreated(holder);
		setRunning(true);

		TraceLog.logEnd();
	}

	/**
	 * スレッドが実行中かどうか
	 *
	 * @return
	 */
	public synchronized boolean isRunning() {
		// Synchronized with setRunning so callers see the value written from the drawing thread.
		return this.running;
	}

	/**
	 * スレッドの実行状態を変更します
	 *
	 * @param state
	 *            スレッドの実行状態
	 */
	public synchronized void setRunning(boolean state) {
		TraceLog.logDebug("state = " + state);
		this.running = state;
	}

	/**
	 * サーフェイスを再作成し、処理を再開します
	 */
	public void restart() {
		TraceLog.logStart();

		// Starts a new drawing thread on the current holder, so attachHolder must have run before;
		// the queued frames are played again from key 0.
		surfaceCreated(holder);

		TraceLog.logEnd();
	}

	/**
	 * 敵を配置します
	 */
	public void layoutMonsters(List<Charactor> monsterCharactorList) {
		// Mirror of layoutAllies on the left: Front, Middle and Back give x = 231, 154 and 77 on a
		// 1080 display, with the same (i + 2) sevenths rows; entries with empty ids are not
		// skipped.
		TraceLog.logStart();
		TraceLog.logDebug("monsterCharactorList.size() = " + monsterCharactorList.size());

		int x = 0;
		for (int i = 0; i < monsterCharactorList.size(); i++) {
			int y = (this.displayHeight / 7) * (i + 2);

			// 配置列に応じた位置を設定
			if (monsterCharactorList.get(i).getFormation() == FormationRow.Front) {
				x = this.displayWidth / 14 * 3;

			} else if (monsterCharactorList.get(i).getFormation() == FormationRow.Middle) {
				x = this.displayWidth / 14 * 2;

			} else if (monsterCharactorList.get(i).getFormation() == FormationRow.Back) {
				x = this.displayWidth / 14 * 1;
			}

			// 敵情報を位置に紐付け
			monsterCharactorList.get(i).setBattleLocateX(x);
			monsterCharactorList.get(i).setBattleLocateY(y);
		}

		TraceLog.logEnd();
	}

	/**
	 * ホルダーを生成
	 */
	public void attachHolder() {
		TraceLog.logStart();
		// Takes the current view's holder and registers this object for its surface callbacks.
		this.holder = this.surfaceView.getHolder();

		this.holder.addCallback(this);
		// The fixed buffer is the display size plus the 60 dp button strip in height.
		holder.setFixedSize(displayWidth, displayHeight + (int)this.buttonHeightPix);
		TraceLog.logInfo("holder = " + this.holder);

		TraceLog.logEnd();
	}

	/**
	 * 戦闘不能なキャラクターのアニメーションを登録します
	 *
	 * @param charactorList
	 */
	public void registerAnimations(List<Charactor> charactorList) {
		// Adds knockout animations for characters at zero hit points, once each: monsters fade out
		// over keys 0 to 5, others switch to their dead image at key 0.
		TraceLog.logStart();

		try {
			for (Charactor charactor : charactorList) {
				// isDead marks characters already handled; it is set at the end of this loop.
				if (charactor.isDead()) {
					// すでにトランジション済み
					continue;
				}

				if (charactor.getHitPoint().getCurrent() <= 0) {
					TraceLog.logDebug("戦闘不能可能をアニメーションマップへ登録します[id=" + charactor.getId() + "]");

					if (charactor.isMonster()) {

						// The bitmap is decoded and scaled anew for each of the six keys.
						for (int i = 0; i < 6; i++) {
							// 画像をロード
							int id = Util.getImageResourceId(charactor.getBattleImageName());

							Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);

							// ビットマップをスケーリング
							b = Bitmap.createScaledBitmap(b, this.cellSize, this.cellSize, false);

							Paint paint = new Paint();
							// Alpha runs 255, 195, 135, 75, 15 and then -45, clamped to 0, so the
							// sixth key shows the monster fully transparent.
							int alpha = 255 - i * 60;
							if (alpha > 0) {
								paint.setAlpha(alpha);
							} else {
								TraceLog.logDebug("アルファ値=0");
								paint.setAlpha(0);
							}
							addFrame(i, new AnimationFrame(b, charactor.getBattleLocateX(), charactor.getBattleLocateY(), paint));
						}

					} else {
						// Falls back to the nothing image when no dead image is named.
						int id = 0;

						// 行動不能画像が指定されている場合
						if (charactor.getBattleImageDeadName() != null && !charactor.getBattleImageDeadName().isEmpty()) {
							id = Util.getImageResourceId(charactor.getBattleImageDeadName());
						} else {
							TraceLog.logDebug("戦闘不能画像がありません[id=" + charactor.getId() + "]");
							// 「nothing」画像（白画像）をロード
							id = Util.getImageResourceId("nothing");
						}

						Bitmap b = Util.decodeBitmap(this.surfaceView.getResources(), id);

						// ビットマップをスケーリング
						b = Bitmap.createScaledBitmap(b, this.cellSize, this.cellSize, false);

						addFrame(0, new AnimationFrame(b, charactor.getBattleLocateX(), charactor.getBattleLocateY(), charactor.getBattleImageDeadName()));
					}

					charactor.setDead(true);
				}
			}

			TraceLog.logDebug("this.animationMap.size() = " + this.animationMap.size());

		} catch (Exception e) {
			TraceLog.logErrorWithThrowable("Internal Error", e);
		}

		// Only sets the flag; no thread is started here.
		setRunning(true);
		TraceLog.logEnd();
	}

	/**
	 * 背景画像をロードします
	 *
	 */
	public void loadBackground() {
		// Empties sprites and frames, then loads the background named by the current game event;
		// textList is left as it is.
		TraceLog.logStart();

		this.drawList.clear();
		this.animationMap.clear();

		String battleImageName = AppSession.getInstance().getRoleStatus().getCurrentGameEvent().getBattleImage();
		TraceLog.logDebug("戦闘背景画像名 = " + battleImageName);

		// Stretched to the display size, which does not include the button strip added in
		// attachHolder.
		this.backgroundBitmap = Bitmap.createScaledBitmap(Util.decodeBitmap(this.surfaceView.getResources(), battleImageName), this.displayWidth, this.displayHeight,
				false);
		this.drawList.add(new AnimationFrame(this.backgroundBitmap, 0, 0, battleImageName));

		TraceLog.logDebug("this.animationMap.size() = " + this.animationMap.size());
		TraceLog.logEnd();
	}

	/**
	 * キャラクター名のテキストを描画リストへ追加します
	 *
	 * @param charactorList
	 */
	public void addNameTexts(List<Charactor> charactorList) {
		// Adds the two summary lines of each living character with a non-empty id at its battle
		// position.
		TraceLog.logStart();

		try {
			for (Charactor c : charactorList) {
				if (c.getHitPoint().getCurrent() <= 0) {
					continue;
				}

				TraceLog.logDebug("キャラクターID = " + c.getId());

				if (!c.getId().isEmpty()) {
					this.textList.add(new DamageText(c.getSummaryLines(), c.getBattleLocateX(), c.getBattleLocateY()));
				}
			}
		} catch (Exception e) {
			TraceLog.logErrorWithThrowable("Internal Error", e);
		}

		TraceLog.logEnd();
	}

	/**
	 * 描画処理
	 */
	@Override
	public void run() {
		// Drawing loop on the worker thread: each step redraws drawList and textList, waits the
		// base delay, overlays frames at key i, posts the canvas and advances i.
		TraceLog.logStart();

		// i is the current frame key and starts at 0 on every run.
		int i = 0;
		Canvas canvas = null;

		try {
			TraceLog.logDebug("drawDataList size = " + this.drawList.size());
			TraceLog.logDebug("animationMap size = " + this.animationMap.size());

			// 効果音は1回の描画処理につき1度だけ鳴らす
			boolean isSe = false;

			// Loops until surfaceDestroyed clears th or the keys run out; isSe above lets at most
			// one sound effect play per run.
			while (this.th != null) {
				canvas = this.holder.lockCanvas();

				// No canvas is available while the surface is not ready; waits 200 ms and retries
				// without advancing i.
				if (canvas == null) {

					Thread.sleep(200);

					continue;
				}

				// drawList is drawn without a Paint, at full opacity, in insertion order.
				Iterator<AnimationFrame> drawDataIterator = drawList.iterator();

				while (drawDataIterator.hasNext()) {
					AnimationFrame frame = drawDataIterator.next();
					canvas.drawBitmap(frame.getBitmap(), frame.getPosX(), frame.getPosY(), null);
				}

				Iterator<DamageText> drawTextIterator = textList.iterator();

				while (drawTextIterator.hasNext()) {
					DamageText damageText = drawTextIterator.next();

					// Each line is drawn twice, a black 3-pixel stroke and then a white fill on
					// top, giving outlined text.
					this.paint.setColor(Color.BLACK);
					this.paint.setStyle(Paint.Style.STROKE);
					this.paint.setStrokeWidth(3);

					// Text moves left by displayWidth / 70, the first line up by displayHeight /
					// 100 and the second down by displayHeight / 40; on 1080 by 1920 that is 15,
					// 19 and 48 pixels.
					int xmargin = this.displayWidth / 70;
					int yfirstmargin = this.displayHeight / 100;
					int ysecondmargin = this.displayHeight / 40;

					canvas.drawText(damageText.firstLine, damageText.posX - xmargin, damageText.posY - yfirstmargin, this.paint);
					canvas.drawText(damageText.secondLine, damageText.posX - xmargin, damageText.posY + ysecondmargin, this.paint);
					this.paint.setColor(Color.WHITE);
					this.paint.setStyle(Paint.Style.FILL);
					canvas.drawText(damageText.firstLine, damageText.posX - xmargin, damageText.posY - yfirstmargin, this.paint);
					canvas.drawText(damageText.secondLine, damageText.posX - xmargin, damageText.posY + ysecondmargin, this.paint);
				}

				// The pause comes before the overlay is drawn and posted, so each step stays on
				// screen for about the base delay.
				Thread.sleep(AppSession.getInstance().getBaseDelay());

				// アニメーションのデータが無い場合
				if (this.animationMap.isEmpty()) {
					// With no timed frames, the static layers are posted once and the loop ends.
					this.holder.unlockCanvasAndPost(canvas); // 描画を画面に反映
					break;
				} else if (this.animationMap.get(i) != null) {
					for (AnimationFrame frame : this.animationMap.get(i)) {
						// A frame named like p1 plays attack_01, a pc digit plays heal_01, and
						// str_g, the first letter of guard, plays guard; only the first match in a
						// run makes a sound.
						Pattern ptnAttack01 = Pattern.compile("p\\d{1}?");
						if (ptnAttack01.matcher(frame.name).find()) {
							if (!isSe) {
								BgmManager.getInstance().playSe(this.battle, "attack_01");
								isSe = true;
							}
						}

						Pattern ptnHeal01 = Pattern.compile("pc\\d{1}?");
						if (ptnHeal01.matcher(frame.name).find()){
							if (!isSe) {
								// パッ・・・（回復魔法）
								BgmManager.getInstance().playSe(this.battle, "heal_01");
								isSe = true;
							}
						}

						if (frame.name.equals("str_g")) {
							if (!isSe) {
								// カキン・・・(防御)
								BgmManager.getInstance().playSe(this.battle, "guard");
								isSe = true;
							}
						}

						// The frame's Paint is null except for knockout fades, where it supplies
						// the alpha.
						canvas.drawBitmap(frame.getBitmap(), frame.getPosX(), frame.getPosY(), frame.paint);
					}
				} else {
					TraceLog.logInfo("アニメーションマップのデータがNULLです（※要解析）");
				}

				i++;

				this.holder.unlockCanvasAndPost(canvas); // 描画を画面に反映

				// 終了判定
				if (this.animationMap.size() == i) {
					TraceLog.logDebug("戦闘アニメーション終了");
					break;
				}
			}

			TraceLog.logEnd();
		} catch (Exception ex) {
			TraceLog.logErrorWithThrowable("InternalError", ex);
			TraceLog.logErrorMessage("index = " + i);
			TraceLog.logErrorMessage("this.animationMap = " + this.animationMap);

			// Posts the locked canvas after an error so the surface is released.
			this.holder.unlockCanvasAndPost(canvas); // 描画を画面に反映
		}

		// Clears running when drawing ends, whether normally or after an error.
		setRunning(false);

	}

	/**
	 * サーフェイスの作成時
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		TraceLog.logStart();
		// Creates and starts a new drawing thread on each call, from the surface callback or from
		// the direct calls in this class, and stores it in th.
		this.th = new Thread(this);
		TraceLog.logInfo("スレッド生成[" + this.th.getId() + "]");
		this.th.start();
		TraceLog.logEnd();
	}

	/**
	 * サーフェイスの変更時
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Only logs; a size change does not alter the layout.
		TraceLog.logCalled();
		TraceLog.logInfo("holder=" + holder.toString());
		TraceLog.logInfo("format=" + format);
		TraceLog.logInfo("w=" + w);
		TraceLog.logInfo("h=" + h);

	}

	/**
	 * サーフェイスの破棄時
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		TraceLog.logCalled();
		// Clearing th makes run's loop exit at its next check.
		this.th = null;
	}

	/**
	 * アニメーションの１コマ分の情報を格納するクラス
	 */
	static public class AnimationFrame {
		/**
		 * Matched in run to pick sound effects; frames built with a Paint keep the empty name.
		 */
		public String name = "";
		/** 描画するビットマップ */
		private Bitmap bitmap = null;
		/** 描画するX座標 */
		private int posX = 0;
		/** 描画するY座標 */
		private int posY = 0;
		/** 画像のアルファ値 */
		private Paint paint = null;

		/**
		 * Used for knockout fades; name stays empty and paint carries the alpha.
		 */
		public AnimationFrame(Bitmap b, int x, int y, Paint paint) {
			this.bitmap = b;
			this.posX = x;
			this.posY = y;
			this.paint = paint;
		}

		/**
		 * paint stays null, so run draws the image opaque.
		 */
		public AnimationFrame(Bitmap b, int x, int y, String name) {
			this.bitmap = b;
			this.posX = x;
			this.posY = y;
			this.name = name;
			TraceLog.logDebug(String.format("name=%s, x=%s, y=%s", name, x, y));
		}

		public Bitmap getBitmap() {
			return this.bitmap;
		}

		public int getPosX() {
			return this.posX;
		}

		public int getPosY() {
			return this.posY;
		}
	}

	/**
	 * 表示するテキストの情報
	 */
	static public class DamageText {
		public String firstLine = null;
		public String secondLine = null;
		public int posX = 0;
		/** 描画するY座標 */
		public int posY = 0;

		/**
		 * Keeps the first two entries of the summary array; an array shorter than two throws.
		 */
		public DamageText(String[] summaryTextLines, int x, int y) {
			TraceLog.logDebug(summaryTextLines[0]);
			TraceLog.logDebug(summaryTextLines[1]);

			this.firstLine = summaryTextLines[0];
			this.secondLine = summaryTextLines[1];

			posX = x;
			posY = y;

		}
	}

}
