/*
 * Runs a side-scrolling helicopter game built from LCDUI sprites: holding FIRE makes the
 * helicopter climb, releasing it lets it fall, and the player collects coins for score while
 * dodging obstacles, ladders and the ground. The constructor loads the stored best score and all
 * images, startGame resets a round, and restartLevel schedules a TickTask every 100 ms. drawGame
 * advances every sprite each frame, switches obstacle behaviour as roundScore passes 3, 9 and 15,
 * runs the collision and coin helpers, and paints the scene. The key callbacks mostly toggle
 * canTap, which drawGame reads to choose climb or fall. A ground hit calls gameOver, which sets
 * inputLocked; until key 5 restarts the round, drawGame only redraws the game-over screen, and
 * saveProgress writes bestScore back to the record store.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps all game state in fields shared by drawGame and the helpers it calls each frame;
 * loadImages fills the sprite arrays once, and rounds reposition those sprites rather than
 * recreating them.
 */
public final class HeliGame extends ElementalCleaver {
	private EMidlet midlet;
	private Sprite groundSprite;
	private Sprite heli;
	private Sprite explosion;
	private Sprite ball;
	private Sprite bgSprite1;	
	private Sprite bgSprite2;
	/**
	 * Five coin sprites reused as a pool: updateStars lays out a new pattern only when all five
	 * are hidden.
	 */
	private Sprite coins[] = new Sprite[5];
	/**
	 * Four obstacle slots scrolled together; updateObstacles places slots 0 and 1, the mid-score
	 * band respawns slots 1 and 3, and startGame parks slot 3 at y -200.
	 */
	private Sprite obstacles[] = new Sprite[4];
	private Sprite ladders[] = new Sprite[4];
	private Image bgImages[] = new Image[3];
	private Image bgImages2[] = new Image[3];
	private Image obstacleImages[] = new Image[4];
	private Image ladderImages[] = new Image[4];
	/**
	 * Holds i for each obstacle slot; checkObstacleCollisions reads it, and each value 0 to 3
	 * leads to the same crash handling.
	 */
	private int[] obstacleIds = new int[4];
	private Timer explodeTimer;
	private ExplosionTask explodeTask;

	private Image heliImage = null;
	private Image groundImage = null;
	private Image scoreImage = null;
	private Image coinImage = null;
	private Image explodeImage = null;
	private Image obstacle0Image = null;
	private Image gameOverBox = null;
	private Image heliImage2 = null;
	private Image heliImage3 = null;
	private Image ballImage = null;
	private Image obstacle1Image = null;
	private Image obstacle3Image = null;
	private Image jetImage = null;
	/**
	 * Set when obstacle 3 gets a parachute or jet image and cleared only once that obstacle has
	 * scrolled off the left edge, so the image is picked once per pass.
	 */
	private boolean spawnLock = false;
	private Random random;
	private Random random2;
	/**
	 * Once set by a ground hit, this stops the helicopter's frame animation.
	 */
	private boolean heliHit;
	/**
	 * While true, drawGame advances the explosion one frame per tick until it reaches frame 3.
	 */
	private boolean explosionActive;
	/**
	 * Set by an obstacle or ladder crash and read through isCrashed; startGame clears it.
	 */
	private boolean crashed;
	private boolean stageDone;
	private boolean blinking;
	private boolean newHighScore;
	/**
	 * Random 0 to 2, chosen each round, selecting one of three background and helicopter image
	 * sets.
	 */
	private int level;
	/**
	 * Scratch value that randomBalloonY and randomStarY overwrite as a side effect.
	 */
	private int balloonY;
	private int spawnOffset;
	private int starMode;
	private int obstacleMode;
	/**
	 * Layout number 0 to 9 that setupLadders turns into a ladder visibility mask.
	 */
	private int pattern;
	private int blinkCounter;
	private int obsRoll;
	private int blinkFrames;
	private int ladderWidth;
	/**
	 * Visibility mask for ladders 0 to 3, with 1 meaning shown; setupLadders overwrites it.
	 */
	private int ladderPattern[] = new int[] { 0, 0, 0, 0 };
	private int bestBonus = 0;
	int crashTicks;
	int roundScore=0;
	/**
	 * At 0 obstacles and ladders stay still; drawGame sets 1 or 2 by score, and any value above 0
	 * lets them scroll.
	 */
	private int stage=0;
	private Font scoreFont;
	private Font gameOverFont;
	
	public HeliGame(EMidlet midlet) {
		this.midlet = midlet;

		// Takes the last record of the HighScore store as the best score, then deletes the store
		// and clears the list, so the value lives only in memory until saveProgress writes it
		// again. Any failure leaves bestScore unchanged and is only logged.
		try {
			gameModel.openStore("HighScore");
			savedScores = gameModel.readAll();
			gameModel.closeStore();
			if (savedScores.size() > 0) {
				bestScore = Integer.parseInt(savedScores.elementAt(savedScores.size()-1).toString());
				System.out.println("best score read score"+bestScore);
				GameModel.deleteStore("HighScore");
				savedScores.removeAllElements();
			}
		} catch (Exception ignore) {
			System.out.println("read score error");
		}
		// Images must be loaded before startGame runs, because startGame dereferences the sprites
		// created there.
		loadImages();
		random = new Random();
		random2 = new Random();
		currentLevel = 1;
		menuIndex = 1;
		scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		gameOverFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}


	public void startMusic2() {
		playMusic("heli.mid");
		playSoundEffect("coin.mid");
	}

	/**
	 * Resets every per-round flag and counter and puts each sprite at its start. It must run after
	 * loadImages, and handleKey calls it again to restart after game over.
	 */
	public void startGame() {
		crashTicks = 0;
		balloonY = 0;
		spawnOffset = 2;
		blinkCounter = 20;
		starMode = 0;
		roundScore = 0;
		stage = 0;
		obsRoll = 0;
		blinkFrames = 0;
		newHighScore = false;
		heliHit = false;
		explosionActive = false;
		crashed = false;
		stageDone = false;
		blinking = false;
		canTap = true;
		spawnLock = false;
		inputLocked=false;
		// Cancels any explosion timer left from the last round, so the next crash can schedule a
		// fresh one.
		stopExplodeTimer();
		heli.setVisible(true);
		// Starts the helicopter a tenth of the way across and halfway down; on a 240x320 screen
		// that is (24, 160).
		heli.setPosition(this.getWidth() / 10, this.getHeight() / 2);
		groundSprite.setPosition(0, this.getHeight() - 20);
		ball.setPosition(this.getWidth() / 2 - 70, this.getHeight() / 2 - 50);
		ball.setFrame(0);
		for (int i = 0; i < coins.length; i++) {
			// Coin Y is 100 to 129, because Math.abs of nextInt() % 30 spans 0 to 29. The coins
			// are hidden at the end of this method, so the first updateStars call lays them out
			// afresh.
			coins[i].setPosition(this.getWidth() + i * 30, Math.abs(random
					.nextInt() % 30) + 100);
		}
		explosion.setVisible(false);
		
		 random2 = new Random();
	        // Each level value 0, 1 or 2 picks the matching background for both scrolling halves
	        // and a helicopter image. All three helicopter images are cut into frames half as wide
	        // as the first one.
	        level = Math.abs(random2.nextInt() % 3);

	        if (level == 0) {
	        	System.out.println("im in level mod "+level);
	             bgSprite1.setImage(bgImages[0], bgImages[0].getWidth(), bgImages[0].getHeight());	                	
	            bgSprite2.setImage(bgImages[0], bgImages[0].getWidth(), bgImages[0].getHeight());
	        	
	            heli.setImage(heliImage, heliImage.getWidth()/2, heliImage.getHeight());
	        	
	          
	        }
	        else if (level == 1) {
	        	System.out.println("im in level mod "+level);
	        	 bgSprite1.setImage(bgImages[1], bgImages[1].getWidth(), bgImages[1].getHeight());
	         	 
	            bgSprite2.setImage(bgImages[1], bgImages[1].getWidth(), bgImages[1].getHeight());
	            
	            heli.setImage(heliImage2, heliImage.getWidth()/2, heliImage.getHeight());
	        }
	        else {
	        	System.out.println("im in level mod "+level);
	        	bgSprite1.setImage(bgImages[2], bgImages[2].getWidth(), bgImages[2].getHeight());
	           
	        	 bgSprite2.setImage(bgImages[2], bgImages[2].getWidth(), bgImages[2].getHeight());
	        
	        	 heli.setImage(heliImage3, heliImage.getWidth()/2, heliImage.getHeight());
	        }
	        
		bgSprite1.setPosition(0, 0);

	
		// Puts the second background directly to the right of the first, so the pair covers two
		// image widths of scroll.
		bgSprite2.setPosition(bgSprite1.getX() + bgSprite1.getWidth(), 0);

		// Every obstacle starts with obs0's image. The position arrays are rebuilt on each pass
		// with fresh random draws, and entry i is used, giving Y ranges of 50 to 219, 0 to 149 and
		// -50 to 99, and -200 for slot 3.
		for (int i = 0; i < obstacleImages.length; i++) {

			obstacles[i].setImage(obstacleImages[0], obstacleImages[0].getWidth(), obstacleImages[0].getHeight());
	        int[] xPos = {this.getWidth() + 100, this.getWidth(), this.getWidth() + 100, this.getWidth() + 100, };
	        int[] yPos = {Math.abs(random.nextInt() % 170) + 50, Math.abs(random.nextInt() % 150),  Math.abs(random.nextInt() % 150)-50, -200, };

	        obstacles[i].setPosition(xPos[i], yPos[i]);
		}
		
		
		// Ladders start at negative Y, above the screen, and stay out of play until setupLadders
		// places them.
		for (int i = 0; i < ladderImages.length; i++) {

		        int[] xPos = {this.getWidth() + this.getWidth() / 2, this.getWidth(), this.getWidth() + 100,  this.getWidth() + 120,};
		         int[] yPos = { -100, -222, -8228,  -200,};
		        ladders[i].setPosition(xPos[i], yPos[i]);
			}

		for (int i = 0; i < coins.length; i++) {
			if (coins[i] != null) {
				coins[i].setVisible(false);
			}
		}

		 ladderWidth = ladderImages[1].getWidth();
	}

	/**
	 * Copies layout number pattern into ladderPattern, then moves the ladders to the right screen
	 * edge. An even-index ladder goes near the top; an odd-index ladder goes lower down, at the x
	 * of the even ladder before it. A pattern outside 0 to 9 leaves the previous mask in place.
	 */
	private void setupLadders() {
	    // Base blueprint patterns
	    if (pattern == 0) {
	        int[] p = {1,1,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 1) {
	        int[] p = {1,0,0,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 2) {
	        int[] p = {0,1,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 3) {
	        int[] p = {1,0,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 4) {
	        int[] p = {0,1,0,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 5) {
	        int[] p = {0,0,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 6) {
	        int[] p = {1,1,0,0}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 7) {
	        int[] p = {0,1,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 8) {
	        int[] p = {1,0,1,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } else if (pattern == 9) {
	        int[] p = {1,1,0,1}; System.arraycopy(p,0,ladderPattern,0,ladderPattern.length);
	    } 

	    // Apply the pattern to all ladders
	    for (int i = 0; i < ladders.length; i++) {
	        if (ladders[i] != null) {
	            ladders[i].setVisible(true);
	            int xOffset = this.getWidth();
	            if (ladderPattern[i] == 1) {
	            	
	                if (i % 2 == 0) {
	                    ladders[i].setVisible(true);
	                    ladders[i].setPosition(xOffset+(ladders[i].getWidth()*i),
	                    		 20+(i*10));
	                } else {
	                    ladders[i].setVisible(true);
	                    ladders[i].setPosition(xOffset+ (ladders[i].getWidth()*(i-1)),
	                    		 230-((i-1)*20));
	                }

	            } else {
	              
	                ladders[i].setVisible(false);
	            }
	        }
	    }
	}


	/**
	 * Called once per frame with that frame's Graphics. While inputLocked is false it updates the
	 * world, unless paused or an overlay is open, and then paints; once inputLocked is set it only
	 * draws the game-over screen. An exception here is caught and logged, and the pause or overlay
	 * dialog is still drawn afterwards.
	 */
	public void drawGame(Graphics g) {
		try {
			if(!inputLocked){
		// Animate ladders
		for (int i = 0; i < ladders.length; i++) {
				// Ladders scroll 10 pixels per frame once stage is above 0; this step comes before
				// the pause check below.
				if (stage > 0) {
					ladders[i].move(-10, 0);
					ladders[i].getX();
				}
			
	}
		
			// Clears to black first, so any area the backgrounds do not cover is blank.
			g.setColor(0x000000);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			// The empty branch means that a pause, a pending pause, the input lock or an open
			// overlay freezes all of the updates that follow, while the painting further down
			// still runs.
			if (pausePending || paused || inputLocked || overlayOpen) {
            
			}
			else{
				ball.setVisible(true);
				
			// Each half scrolls 3 pixels per frame, and a half that is fully past the left edge is
			// moved just right of the other. With 240-pixel halves, when bgSprite1 reaches -243
			// while bgSprite2 is at -3, bgSprite1 jumps to 237.
			bgSprite1.move(-3, 0);
			bgSprite2.move(-3, 0);
			// Loop bg
			if (bgSprite1.getX() < -bgSprite1.getWidth()) {
				bgSprite1.setPosition(bgSprite2.getX() + bgSprite1.getWidth(), 0);
			}
			if (bgSprite2.getX() < -bgSprite1.getWidth()) {
				bgSprite2.setPosition(bgSprite1.getX() + bgSprite1.getWidth(), 0);
			}

			if (!heliHit) {
				heli.nextFrame();
			}

			// canTap is true while FIRE is not held, so the helicopter falls 7 pixels per frame.
			// While FIRE is held it climbs 7 per frame, stopping once its Y is 20 or less.
			if (canTap) {
			heli.move(0, 7);
			} else {
				if (heli.getY() > 20) {

					heli.move(0, -5-2);
				}
			}

			
			// The ball runs only on frames where roundScore is a multiple of 10, including 0. It
			// rises 4 pixels per frame and advances a frame on a 1-in-7 roll; the ball image is
			// cut into 2x4 frames, which makes frame 7 the last. Painting below uses the same
			// score test.
			if(roundScore%10==0){   
		            System.out.println("m in the ball game jet barthada ? ");
		            obsRoll = Math.abs(random2.nextInt() % 7);
		            ball.move(0, -4);

		            if (obsRoll == 2) {
		                System.out.println("obs is of 4");
		                ball.nextFrame();
		            }

		            // Hide the ball on its last frame
		            if (ball.getFrame() == 7) {
		                ball.setVisible(false);
		            }

		            // Reset ball only when it goes fully off-screen
		            if (ball.getX() < -(ball.getWidth())) {
		                ball.setPosition(40, 20);
		            }
		
			
			}
			
			
		

			// Animate obstacles only
			for (int i = 0; i < obstacleImages.length; i++) {

				// Obstacles scroll 9 pixels per frame once stage is above 0, three times the
				// background speed.
				if (stage > 0) {
					obstacles[i].move(-3 - 6, 0);
				}

			}
				
				// Score bands choose the obstacle behaviour: 4 to 9 runs this branch, 10 to 15 the
				// next one, and above 15 the ladder branch. The >5 test in the next branch only
				// matters for scores not caught here. At scores 0 to 3 stage stays 0, so nothing
				// scrolls.
				if (roundScore>3&&roundScore<10) {
					
					if (stage > 0) {
						for (int i = 0; i < obstacles.length; i++) {
							obstacles[i].setVisible(true);

							System.out.println("position of the  ballon is "+ obstacles[0].getX()+obstacles[0].getY());
							System.out.println("position of the ladder will be is "+ obstacles[1].getX()+obstacles[1].getY());
							System.out.println("position of the parachutes will be is "+ obstacles[2].getX()+obstacles[2].getY());
							System.out.println("position of the aeroplane is "+ obstacles[3].getX()+obstacles[3].getY());
						}
						}
						// Setting stage here makes obstacles and ladders start scrolling on the
						// frame after the score first reaches 4.
						stage=1; 
					 
						// When obstacle 2 has passed the left edge by more than obstacle 1's
						// width, obstacles 0 to 2 get obs0's image back and updateObstacles runs
						// once per slot, three calls in all.
						if (obstacles[2].getX() < (-obstacles[1].getWidth())) {
							
							balloonY = randomBalloonY(40, (230));
							random.setSeed(System.currentTimeMillis());
							System.out.println("ballon nodu "+balloonY);
							
							for (int i = 0; i < 3; i++) {
								if (i == 0) {
									obstacles[0].setImage(obstacleImages[0],obstacleImages[0].getWidth(), obstacleImages[0].getHeight());
									updateObstacles();
								}
								if (i == 1) {
									obstacles[1].setImage(obstacleImages[0],obstacleImages[0].getWidth(), obstacleImages[0].getHeight());
									updateObstacles();
								}
								if (i == 2) {
									obstacles[2].setImage(obstacleImages[0],obstacleImages[0].getWidth(), obstacleImages[0].getHeight());
									updateObstacles();
								}
							}
							
						}
					
			}
				
				else if(roundScore>5&&roundScore<=15){  
					
					// In this band, each frame treats obstacle 3 (odd i) as a parachute or a jet,
					// and obstacle 1 (i - 1 when i is 2) as the obs2 image.
					stage=2;           
	            for (int i = 2; i < 4; i++) {
	                if (i % 2 != 0) { // PARACHUTE
	                    // roll is 0 or 1. A 0 picks obstacleImages[3] cut into 2x2 frames; a 1
	                    // picks the jet cut into three stacked frames. spawnLock makes this choice
	                    // happen once per pass across the screen.
	                    int roll = Math.abs(random2.nextInt() % 2); // Decide type
	                    if (roll == 0  && !spawnLock) {
	                        spawnLock = true;
	                        obstacles[i].setImage(obstacleImages[i], obstacleImages[i].getWidth() / 2, obstacleImages[i].getHeight() / 2);
	                        obstacles[i].setVisible(true);

	                    } else {
	                    	  if (!spawnLock) {
	                        spawnLock = true;
	                        System.out.println("jetttttttttttttttttt");
	                        obstacles[i].setImage(jetImage, jetImage.getWidth(), jetImage.getHeight() / 3);
	                        obstacles[i].setVisible(true);
	                    	  }
	                    }
	                
	                    // Once obstacle 3 is fully off the left edge it is unlocked, hidden and
	                    // parked half a screen past the right edge at y 40 to 139. The next frame
	                    // picks a new image and shows it again.
	                    if (obstacles[i].getX() < -obstacles[i].getWidth()) {
	                    	spawnLock = false;
	        				balloonY = randomBalloonY(40, (100));
	        				random.setSeed(System.currentTimeMillis());
	        				System.out.println("parachute is cmng "+balloonY);
	        				obstacles[i].setVisible(false);
	        				obstacles[i].setPosition(this.getWidth()
	            					+ this.getWidth() / 2, balloonY);
	        			}
	                
	                	

	                } else {
	                    // When obstacle 1 has left by the left edge, it gets obs2's image, is
	                    // shown, and is placed 1.5 screen widths across at y 40 to 269.
	                    if (obstacles[i - 1].getX() < -obstacles[i -1].getWidth()) {
	                        obstacles[i - 1]
	                                .setImage(obstacleImages[i], obstacleImages[i].getWidth(), obstacleImages[i].getHeight());
	                        obstacles[i - 1].setVisible(true);

	                     	if (obstacles[i - 1].getX() < -obstacles[i - 1].getWidth()) {
	        	    			
	        					balloonY = randomBalloonY(40, (230));
	        					random.setSeed(System.currentTimeMillis());
	        					System.out.println("bomb bomb bomb is on "+balloonY);
	        					obstacles[i - 1].setVisible(true);
	        					obstacles[i - 1].setPosition(this.getWidth()
	        						+ this.getWidth() / 2, balloonY);
	        				}

	                    
	                    }
	                }
	            }}
				
				else if (roundScore>15){    
					// In the top band a new ladder layout, pattern 0 to 9, is chosen once ladder 3
					// has scrolled past the left edge by a ladder's width.
					if(ladders[3].getX()<(-ladders[1].getWidth())){

						System.out.println("value of the stage is "+stage);
					
					balloonY = randomBalloonY(40, (230));
					random.setSeed(System.currentTimeMillis());
                    pattern=Math.abs(random2.nextInt() % 10);  
                      setupLadders();
                     
                    System.out.println("the position of parchute is "+obstacles[2].getX()+obstacles[2].getY());}
                     
                 }
				
			// CHECK COLLISIONS
			checkObstacleCollisions();
				// Coins are moved and respawned after the obstacle check and then tested for
				// pickup, so a coin reached on this frame scores on this frame.
				updateStars();
				
				collectCoins();

			

			// A ground hit needs the helicopter's top below height - 20 and a pixel overlap with
			// the ground sprite. It records a new best score and calls gameOver, which sets
			// inputLocked, so later frames take the game-over path.
			if (heli.getY() > (this.getHeight() - 20)) {
				if ((heli.collidesWith(groundSprite, true))) {
					explosion.setVisible(true);
					// The explosion image is cut into 3x2 frames. Starting at frame 2, the
					// nextFrame step below reaches frame 3 on the next tick and ends
					// explosionActive.
					explosion.setFrame(2);

					System.out.println("m in collideeeeee");
					explosion.setPosition(0, heli.getY() - 50);

					heliHit = true;
					explosionActive = true;

					if (bestScore < roundScore) {
						bestScore = roundScore;
					}

					gameOver(g);
				}

			}

			if (explosionActive) {
				explosion.nextFrame();
			}

			if (explosion.getFrame() == 3) {
				explosionActive = false;
			}
			}
			
			// The paint order sets the layering: backgrounds, pause icon, ball, helicopter, score,
			// obstacles, ladders, coins and then the explosion, with later items drawn on top.
			bgSprite1.paint(g);
			bgSprite2.paint(g);

			g.drawImage(pauseImage, (getWidth() - pauseImage.getWidth()), 0, Graphics.TOP | Graphics.LEFT);

			if(roundScore%10==0){   
				ball.paint(g);
			}
			heli.paint(g);	
			g.setColor(0x800000);
			g.setFont(scoreFont);
			g.drawImage(scoreImage, 5, 12, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + roundScore,17, 8, Graphics.TOP | Graphics.LEFT);

			obstacles[0].paint(g);
			obstacles[1].paint(g);
			obstacles[2].paint(g);
			obstacles[3].paint(g);
		// Ladders are painted only above score 11, even though they can be moving earlier.
		if(roundScore>11){
			ladders[0].paint(g);
			ladders[1].paint(g);
			ladders[2].paint(g);
			ladders[3].paint(g);
		}	
			

			for (int i = 0; i < coins.length; i++) {
				if (coins[i] != null) {
					coins[i].paint(g);
				}

			}
			explosion.paint(g);

        // Fires once per round, on the first frame roundScore exceeds a nonzero stored best; with
        // a best of 0 it does not fire.
        if (roundScore > bestScore && bestScore != 0 && !newHighScore) {
            newHighScore = true;
            blinking = true;     // Trigger the blinking
        }

        // -----------------------------
        // BLINK MESSAGE (ONLY ONCE)
        // -----------------------------
        if (newHighScore && blinkFrames >= 0  && blinkFrames < 80 &&  blinking) {
        	// blinkCounter starts at 20 and counts down on each unpaused frame; the message is
        	// hidden whenever the count is a multiple of 4, so it shows at 19, 18 and 17 and is
        	// hidden at 16. At 0 blinking ends for the round and the counter is set to 50.
        	blinkFrames = (blinkFrames + 1);
             if (blinking&& !paused&&!pausePending) {
                blinkCounter--;

                // Toggle visibility by flipping between text and blank
                if (blinkCounter % 4 == 0) {
                    // Do nothing → text hidden for a few frames
                	System.out.println("blinkingggg");
                } else {
                    // Draw the high score message
                	g.setColor(0x800000);
                 	g.drawString(strings[2],
                      		  130, this.getHeight()/2, Graphics.TOP | Graphics.HCENTER);
                }

                // When blinking done → stop everything
                if (blinkCounter == 0) {
                    blinking = false;  
                    blinkCounter=50;
                
                }
            }
        }


			// While drawMode is 0 and play is neither paused nor locked, strings[23] is drawn
			// wrapped at the screen centre over the game.
			if (drawMode == 0 &&!paused&&!inputLocked ) {
				System.out.println("lallalalalalalalla");
				
				 g.setFont(font);
					g.setColor(0x800000);
				drawWrappedText(g, strings[23], font, this.getWidth()/2, this.getHeight()/2, 50, 0x00800000, Graphics.TOP | Graphics.HCENTER);
			}
		}else{
			// After game over, every frame redraws only the game-over screen until a restart
			// clears inputLocked.
			gameOver(g);	
		}
		}
		catch(Exception e){
			System.out.println("game Over issssueeeeeeeeeeee");
		}
		// Dialogs are drawn last and outside the try, so they appear on top even if the frame
		// threw.
		if (pausePending && paused && !overlayOpen) {
			drawPauseDialog(g);
		}
		else if (overlayOpen) {
			drawDialog(g);
		}

	}

	/**
	 * Loads every image and builds the sprites, with frame sizes taken by dividing the image size:
	 * the helicopter has 2 frames across, the ball 2x4, the coins 4 across, the explosion 3x2 and
	 * the last obstacle 2x2. The first exception is printed and stops loading, leaving the later
	 * images and sprites null.
	 */
	private void loadImages() {
		try {
			int div;
		
			System.out.println("load images is being called");

			// Each pass replaces bgSprite1, so it ends up built from bg2; startGame sets its image
			// for each round. bgImages2 loads the same three files.
			for (int i = 0; i < bgImages.length; i++) {
				System.out.println("bg=="+i);
				bgImages[i] = Image.createImage("/bg" + i + ".png");
				bgSprite1 = new Sprite(bgImages[i], bgImages[i].getWidth(),
									bgImages[i].getHeight());
			}
			for (int i = 0; i < bgImages2.length; i++) {
				System.out.println("bg2=="+i);
				bgImages2[i] = Image.createImage("/bg" + i + ".png");
				bgSprite2 = new Sprite(bgImages2[i], bgImages2[i].getWidth(),
									bgImages2[i].getHeight());
			}

			

			for (int i = 0; i < obstacleImages.length; i++) {
				div = 1;
				int k = 1;
				System.out.println("obs" + i);
				int lastIndex = obstacleImages.length - 1;
				if (i == lastIndex) {
					div = 2;
					k = 2;
				}
				
				obstacleImages[i] = Image.createImage("/obs" + i + ".png");
				obstacles[i] = new Sprite(obstacleImages[i],
						obstacleImages[i].getWidth() / div,
						obstacleImages[i].getHeight() / k);
				obstacleIds[i] = i;
				
				System.out.println("value of the obs no is "+ obstacleIds[i]);
				}

					heliImage = Image.createImage("/helibg1.png");
					heli = new Sprite(heliImage, heliImage.getWidth()/2, heliImage.getHeight());
					heliImage2 = Image.createImage("/helibg2.png");
					heliImage3 = Image.createImage("/helibg3.png");
					scoreImage = Image.createImage("/hud_Score.png");
					gameOverBox = Image.createImage("/box4.png");
		
			groundImage = Image.createImage("/w.png");
			groundSprite = new Sprite(groundImage, groundImage.getWidth(),
					groundImage.getHeight() / 2);
			ballImage = Image.createImage("/ball.png");
			ball = new Sprite(ballImage, ballImage.getWidth()/2, ballImage.getHeight()/4);
			obstacle3Image = Image.createImage("/obs3.png");
			new Sprite(obstacle3Image, obstacle3Image.getWidth() / 2, obstacle3Image.getHeight()/2);
			jetImage = Image.createImage("/jet.png");
			
			obstacle1Image = Image.createImage("/obs1.png");
			// After the earlier loop, obstacles[1] is replaced by a single-frame sprite of the
			// whole obs1 image; obstacles[0] is replaced the same way with obs0 further down.
			for (int i = 0; i < obstacles.length; i++) {
				obstacles[1] = new Sprite(obstacle1Image);

			}
			
			for (int i = 0; i < ladderImages.length; i++) {

				ladderImages[i] = Image.createImage("/ladder" + i + ".png");
				ladders[i] = new Sprite(ladderImages[i], ladderImages[i].getWidth(), 
						ladderImages[i].getHeight());
			obstacleIds[i] = i;

				}

			coinImage = Image.createImage("/coin1.png");
			
			for (int i = 0; i < coins.length; i++) {
				coins[i] = (new Sprite(coinImage, coinImage.getWidth() / 4,
						coinImage.getHeight()));
			}
			explodeImage = Image.createImage("/explode.png");
			explosion = (new Sprite(explodeImage, explodeImage.getWidth() / 3,
					explodeImage.getHeight() / 2));

			obstacle0Image = Image.createImage("/obs0.png");
			for (int i = 0; i < obstacles.length; i++) {
			obstacles[0] = new Sprite(obstacle0Image);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the 100 ms TickTask timer only if none exists. pauseGame nulls the field after
	 * cancelling, because a cancelled java.util.Timer cannot schedule tasks again.
	 */
	public void restartLevel() {
		if (timer == null) {
			timer = new Timer();

			timerTask = new TickTask(this);

			timer.schedule(timerTask, 0, 100);
		}
	}

	public void pauseGame() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void stopExplodeTimer() {
		if (explodeTimer != null) {
			explodeTimer.cancel();
			explodeTimer = null;
		}
	}

	/**
	 * Key 5 acts only after game over, while inputLocked is set: it stops audio, clears the lock
	 * and dialogs, recreates the tick timer and resets the round. FIRE during normal play sets
	 * canTap false, so drawGame climbs the helicopter until a key release sets it back.
	 */
	public void handleKey(int keyCode) {
		int action = getGameAction(keyCode);

		getGraphics();
		if (!paused) {
			if (keyCode == KEY_NUM5 && inputLocked) {
				System.out.println("key pressed is 5");
				if (inputLocked) {
					stopMusic();
					stopSoundEffect();
					inputLocked = false;
					canTap = true;
				}
				overlayOpen = false;
				pausePending = false;
				pauseGame();
				if (paused) {

					paused = false;
				}

				restartLevel();
				startGame();
			}

			if (action == FIRE && !inputLocked && !paused && !overlayOpen && !pausePending) {
				canTap = false;

				if (heli.getY() > 20) {
					heli.getY();
				}

			}

		}

	}

	/**
	 * Returns min plus 0 to maxPlus - 1 and stores the result in spawnOffset; (60, 110) gives 60
	 * to 169. Each call makes a Random seeded with the current millisecond, so calls within the
	 * same millisecond return the same value.
	 */
	private int randomPosition(int min, int maxPlus) {
		random = new Random();
		random.setSeed(System.currentTimeMillis());
		int randYpos = Math.abs(random.nextInt() % maxPlus);
		spawnOffset = min+randYpos ;
		System.out.println("the randGen ballony is"+spawnOffset);
		return spawnOffset;
	}
	
	/**
	 * Returns 40 plus 0 to maxPlus - 1 and stores the result in balloonY; every caller shown
	 * passes 40 as min, and (40, 230) gives 40 to 269. It reseeds from the clock the same way as
	 * randomPosition.
	 */
	private int randomBalloonY(int min, int maxPlus) {
		random2 = new Random();
		random2.setSeed(System.currentTimeMillis());
		int randYpos = Math.abs(random2.nextInt() % maxPlus);
		balloonY = 40+randYpos;
		System.out.println("the randGen ballony is same has phuga"+balloonY);
		
	return balloonY;
	}

	/**
	 * Seeds random2 from the clock and returns min plus 0 to maxPlus - 1, also storing the result
	 * in balloonY. As a side effect it replaces the random field with a new generator.
	 */
	private int randomStarY(int min, int maxPlus) {
		random = new Random();
		random2.setSeed(System.currentTimeMillis());
		int randYpos = Math.abs(random2.nextInt() % maxPlus);
		balloonY = min+randYpos;
		System.out.println("the randGen ballony is same has kempu chakra"+balloonY);
		
	return balloonY;
	}
	/**
	 * Runs every frame. Only when all five coins are hidden does it pick one of four shapes
	 * (starMode 0 to 3) and place the coins just past the right edge from a random anchor. Then
	 * every coin moves 6 pixels left and advances its animation, and any coin left of its own
	 * negative width is hidden, which lets the next pattern start.
	 */
	private void updateStars() {
		starMode = Math.abs(random2.nextInt() % 4);
		System.out.println("the mod of the sdtar is "+starMode);
		int offsetX = randomStarY(50, 200);
		int offsetY = randomPosition(60, 110);
		
		int starSpacing = coins[0].getWidth();            

		// main pattern anchor positions
		int baseX = offsetX + coins[0].getWidth();
		// With 20x20 coin frames, offsetX 100 and offsetY 80, baseX is 120 and baseY is 100. Mode
		// 0 then puts the coins at x W+120, W+140, up to W+200, and y 100, 120, up to 180.
		int baseY = coins[0].getHeight()+ offsetY;

		int starX[] = new int[] { 0, 0, 0, 0, 0, };
		int starNewY[] = new int[] { 0, 0, 0, 0, 0, };

		int count = 0;

		// count reaches 5 only when all five coins are hidden, so a new pattern never starts while
		// part of the last one is still visible.
		for (int i = 0; i < coins.length; i++) {
			if (coins[i] != null && !coins[i].isVisible()) {
				if (count < 5) {
					count++;
				}
			}
			if (count > 4) {
				break;
			}
		}

		// Star_model 0 → diagonal line going down
		if (starMode == 0 && count > 4) {
			int tempX[] = new int[] {baseX,
									baseX + starSpacing,
									baseX + starSpacing * 2,
									baseX + starSpacing * 3,
									baseX + starSpacing * 4,};
			
			int tempY[] = new int[] {baseY,
								baseY + coins[0].getHeight(),
								baseY + coins[0].getHeight() * 2,
								baseY + coins[0].getHeight() * 3,
								baseY + coins[0].getHeight() * 4, };

			System.out.println("star===00");
			for (int i = 0; i < starX.length; i++) {
				System.out.println("star===000"+ i);
				starX[i] = tempX[i];
				starNewY[i] = tempY[i];
			}

			// Star_model 1 → arc
		} else if (starMode == 1 && count > 4) {
			int tempX[] = new int[] {baseX,
									baseX + starSpacing,
									baseX + starSpacing * 2,
									baseX + starSpacing * 3,
									baseX + starSpacing * 4, };
		

			// The arc rises two coin heights and comes back down: base, -h, -2h, -h, base.
			int tempY[] = new int[] {baseY,baseY
								- coins[0].getHeight(),
								baseY - coins[0].getHeight() * 2,
								baseY - coins[0].getHeight(),baseY, };

			for (int i = 0; i < starX.length; i++) {

				starX[i] = tempX[i];
				starNewY[i] =  tempY[i];
			}

			// Star_model 2 → diagonal line going up
		} else if (starMode == 2 && count > 4) {
			int tempX[] = new int[] {baseX,
									baseX + starSpacing,
									baseX + starSpacing * 2,
									baseX + starSpacing * 3,
									baseX + starSpacing * 4, };
			int tempY[] = new int[] { baseY,baseY
								- coins[0].getHeight(),
								baseY- coins[0].getHeight() * 2,baseY
								- coins[0].getHeight() * 3,baseY
								- coins[0].getHeight() * 4, };

			for (int i = 0; i < starX.length; i++) {
				System.out.println("star_mod is 3"+i);
				starX[i] = tempX[i];
				starNewY[i] = tempY[i];
			}

			// Star_model 3 → flat line
		} else if (starMode == 3 && count > 4) {
			int tempX[] = new int[] {baseX,
									baseX + starSpacing,
									baseX + starSpacing * 2,
									baseX + starSpacing * 3,
									baseX + starSpacing * 4, };
		
			int tempY[] = new int[] {baseY,baseY,baseY,baseY,baseY, };

			for (int i = 0; i < starX.length; i++) {
				System.out.println("star===200"+i);
				starX[i] = tempX[i];
				starNewY[i] = tempY[i];
			}
		}

		if (count > 4) {
			int idx = 0;
			for (int i = 0; i < coins.length; i++) {
				// A coin whose current Y is above 20 is not made visible this time, but it is
				// still moved into its pattern slot.
				if (coins[i] != null && !coins[i].isVisible() && idx < 5) {
					if(coins[i].getY()<20){
					coins[i].setPosition(55, -500);
					}
					else{
						 coins[i].setVisible(true);
					}
					coins[i].setPosition(this.getWidth() + starX[idx],
							starNewY[idx]);
					idx++;
				}
			}
		}
		for (int i = 0; i < coins.length; i++) {
			
			if (coins[i].getX() < (-starSpacing)) {
				coins[i].setVisible(false);
			}
			coins[i].move(-6, 0);
			coins[i].nextFrame();

		}
	}
	

	/**
	 * Places obstacles 0 and 1 as a pair just off the right edge, the second 90 pixels to the
	 * right of the first and 70 pixels above it (modes 0 and 2) or below it (mode 1). It then
	 * hides any that have left on the left and parks any whose Y is off the playfield at -400.
	 */
	private void updateObstacles() {
		obstacleMode = Math.abs(random2.nextInt() % 3);
		System.out.println("the mod of the sdtar is "+starMode);
		
		int offsetX = randomStarY(70, 120);
		int offsetY = randomPosition(70, 120);
		
		int obstacleWidth = obstacles[0].getWidth();
		int obstacleHeight = obstacles[0].getHeight(); 

		// With both offsets at 100 and a 30x30 obstacle, baseX and baseY are both 130. Mode 1 then
		// gives (W+130, 130) and (W+220, 200).
		int baseX = obstacleWidth + offsetX;
		int baseY = obstacleHeight + offsetY;

		int obX[] = new int[] { 0, 0, };
		int obY[] = new int[] { 0, 0, };
		
		if (obstacleMode == 0 ) {
			int tempX[] = new int[] {baseX,
									baseX + 90,};
			int tempY[] = new int[] {baseY,
									baseY - 70,};

			for (int i = 0; i < obX.length; i++) {

				obX[i] = tempX[i];
				obY[i] = tempY[i];
			
			}	
			}else if (obstacleMode == 1) {
			int tempX[] = new int[] {baseX,
									baseX + 90,};
			int tempY[] = new int[] { baseY,
									baseY + 70,};

			for (int i = 0; i < obX.length; i++) {

				obX[i] = tempX[i];
				obY[i] = tempY[i];
			}
			} else if (obstacleMode == 2) {
			int tempX[] = new int[] {baseX,
									baseX + 90,};
			int tempY[] = new int[] {baseY,
								baseY - 70,};

			for (int i = 0; i < obX.length; i++) {
				obX[i] = tempX[i];
				obY[i] = tempY[i];
			}
		}
		
		int count = 0;

		int obsToUse = 2;
			for (int i = 0; i < obsToUse; i++) {
				// Only hidden obstacles are placed. One above y 40 is parked at (100, -499) and
				// left hidden, and since count does not advance, the next one takes the first slot
				// of the pair.
				if (obstacles[i] != null && !obstacles[i].isVisible() && count < 2) {
					System.out.println("im inside cnt");
					if(obstacles[i].getY()<40){
					obstacles[i].setPosition(100, -499);
					}
					else{
						obstacles[i].setVisible(true);
						obstacles[i].setPosition(this.getWidth() + obX[count],
								obY[count]);	
						
						count++;				}
					
				}
				
			}
		for (int i = 0; i < obsToUse; i++) {
			if (obstacles[i].getX() < (-obstacleWidth)) {
				obstacles[i].setVisible(false);
			}
			// A Y below 0 or past height - 20 sends the obstacle to -400, above the screen.
			if( obstacles[i].getY()<0||obstacles[i].getY()>this.getHeight()-20){
				obstacles[i].setPosition(obstacles[i].getX(),-400);
			}
		
		}

		
	}

	/**
	 * Tests the helicopter against each of the four obstacle slots and against the ladder with the
	 * same index, using pixel-level collision. Any hit leads to the same crash: the helicopter is
	 * hidden, the explosion is shown at its position, and an ExplosionTask timer starts with a 10
	 * ms period if none is running.
	 */
	private void checkObstacleCollisions() {
		boolean isCrushed = false;

	System.out.println("the obstacle collision....");
		for (int i = 0; i < obstacleImages.length; i++) {
			
			
			
			if (obstacles[i] != null && (obstacles[i].isVisible() || ladders[i].isVisible())) {
				
				if (heli.collidesWith(obstacles[i], true) && obstacleIds[i] == 0) {
					System.out.println("000000000000000000");
					soundState = 0;
					sleep(2);
					isCrushed = true;

				}
				else if (heli.collidesWith(obstacles[i], true) && obstacleIds[i] == 1) {
										
					soundState = 0;
					sleep(2);
	
					isCrushed = true;
					System.out.println("obsno is 1");
				}else if (heli.collidesWith(obstacles[i], true) && obstacleIds[i] == 2) {
					
					soundState = 0;
					sleep(2);
	
					isCrushed = true;
					System.out.println("obsno is 2");
				}
				else if (heli.collidesWith(obstacles[i], true) && obstacleIds[i] == 3) {
					
					soundState = 0;
					sleep(2);
					System.out.println("obsno i s3 ");
					isCrushed = true;

				} 
				else if (heli.collidesWith(ladders[i], true) && ladders[i].isVisible()) {

					
					stopMusic();
					soundState = 0;
					sleep(2);
	
					isCrushed = true;

					System.out
							.println("obstacle is ladddeeeeeeeeeeeeeeeeeeeee" + ladders[i].getX()+" "+i);
					System.out
					.println("obstacle is ladyyyyyyyyyyyyyyyyyyy" + ladders[i].getY()+" "+i);
	
				
				} 
				
				


				// When two obstacles overlap, the one the outer loop reaches first is lifted to y
				// -100, so the pair usually separates before the reverse test.
				for (int j = 0; j < obstacles.length; j++) {
					if (i != j && obstacles[i].collidesWith(obstacles[j], true)) {
			
						obstacles[i].setPosition(obstacles[i].getX(), -100);
						System.out.println("obstacle collision");
						System.out.println("the obstacle collided and the position is set to the" + obstacles[i].getY());
					}
				}
			}
	
		
		if (isCrushed) {
			crashed = true;
			heli.setVisible(false);
			heli.setPosition(heli.getX(), heli.getY());

			crashTicks = 0;

			// start explosion
			if (explodeTimer == null) {
				explodeTimer = new Timer();
				explodeTask = new ExplosionTask(this);
				explodeTimer.schedule(explodeTask, 10, 10);
			}

			explosionActive = true;
			explosion.setVisible(true);
			explosion.setPosition(heli.getX(), heli.getY());
			
			 isCrushed = false;
		}
	}
	}
	 /**
	  * Only changes soundState from 0 to 1 and logs; it does not pause the thread and does not
	  * read its argument.
	  */
	 private void sleep(int i) {    	
		 System.out.println("inside the play area .. ");
		   if( soundState == 0)
		       	{
		    	  
		    	   System.out.println("soundddddddddd is 0 ");
		           System.out.println("m heaaaaaaaaaaaaaaa");
		        	   soundState = 1;
		          }
		}
	 
	/**
	 * Uses bounding-box collision (false) for coins, unlike the pixel tests used for obstacles.
	 * Each visible coin touched is hidden and adds one to roundScore, so a coin scores only once.
	 */
	private void collectCoins() {
		System.out.println("stars collisions.........");
		for (int i = 0; i < coins.length; i++) {
			if (coins[i] != null && coins[i].isVisible()) {
				if (heli.collidesWith(coins[i], false)) {
					coins[i].setVisible(false);
					roundScore++;

					System.out.println("the score is incremented "+roundScore);
				}
			}
		}
	}
	
	  /**
	   * Draws the game-over box and sets inputLocked. Audio is stopped only on the first call,
	   * because later calls see inputLocked already set; drawGame calls this every frame after a
	   * ground hit.
	   */
	  public void gameOver(Graphics g) {
		  System.out.println("game over method is being called here");
	        try {
	            heli.setVisible(false);
	            explosion.setVisible(false);

	            if (!inputLocked) {
	                stopMusic();
	                stopSoundEffect();
	            }
	          
	            inputLocked = true;


	            g.setColor(0x001E90FF);
	            g.setFont(gameOverFont);
	            g.drawImage(gameOverBox, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
	            // Retry sits one and a half widths from the right edge and home half a width from
	            // the left; with a 240-wide screen and 40-pixel icons, retry's x is 180 and home's
	            // is 20.
	            g.drawImage(retryImage, this.getWidth()-((retryImage.getWidth()) + (retryImage.getWidth() / 2)), this.getHeight()-((homeImage.getHeight()) + (homeImage.getHeight() / 2)), Graphics.TOP | Graphics.LEFT);
	            g.drawImage(homeImage, (retryImage.getWidth() / 2), this.getHeight()-((retryImage.getHeight()) + (retryImage.getHeight() / 2)), Graphics.TOP | Graphics.LEFT);
	          
	            
	            g.setColor(0xffffff);
	            g.drawString(strings[18], this.getWidth() / 2, this.getHeight() / 2 - 60, Graphics.HCENTER | Graphics.BASELINE);
	            g.setColor(0x00F1F11C);
	            g.drawString(strings[13] + roundScore, this.getWidth() / 2, this.getHeight() / 2 +this.getHeight()/15 - 40, Graphics.HCENTER | Graphics.BASELINE);
	            g.drawString(strings[2] + ':'+ bestScore, this.getWidth() / 2, this.getHeight() / 2 + this.getHeight()/15 - 20, Graphics.HCENTER | Graphics.BASELINE);
	    	
	           
	        } catch (Exception e) {
	        	System.out.println("m in game over excedption");
	            e.printStackTrace();
	        }

	    }
	/**
	 * Held FIRE keeps canTap false through key repeats, so the climb continues.
	 */
	@Override
	public void onKeyRepeated(int key) {
		int action = getGameAction(key);
		getGraphics();
		if (!inputLocked && !paused && !overlayOpen && !pausePending) {
			if (action == FIRE && !inputLocked && !pausePending) {

				canTap = false;
				System.out.println("inside the key repeated");
				if (heli.getY() > 0) {
					System.out.println("fire fire key is being presseedddd");
					heli.getY();
				}
			}
		}
		}
	

	/**
	 * Any key release during normal play sets canTap back to true, so the helicopter resumes
	 * falling.
	 */
	@Override
	public void onKeyReleased(int key) {
		getGameAction(key);
		getGraphics();
		if (!inputLocked && !paused && !overlayOpen && !pausePending) {
			canTap = true;
		}

	}


	/**
	 * Deletes the HighScore store while savedScores still has entries, then writes bestScore as
	 * its decimal text as a single record, which the constructor reads back with Integer.parseInt.
	 * If adding the record fails, the error is printed and the store is still closed.
	 */
	public void saveProgress() {
		try {
			if (savedScores.size() > 0) {
				GameModel.deleteStore("HighScore");
			}
			String str = String.valueOf(bestScore);
			
			System.out.println("write score " + bestScore);
			gameModel.openStore("HighScore");
			byte[] bb = str.getBytes();
			try {
				gameModel.recordStore.addRecord(bb, 0, bb.length);
			} catch (Exception e) {
				e.printStackTrace();
			}

			gameModel.closeStore();

		} catch (Exception e) {
			System.out.println("write score error");
		}
	}
	
	/**
	 * notifyDestroyed runs even when destroyApp throws, because that exception is caught first.
	 */
	public void exitGame() {
		try {
			midlet.destroyApp(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		midlet.notifyDestroyed();
	}

	/**
	 * Package-visible read of the flag that checkObstacleCollisions sets and startGame clears.
	 */
	boolean isCrashed() {
		return crashed;
	}

}
