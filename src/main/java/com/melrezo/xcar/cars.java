/*
 * Runs a two-car lane-dodging game on libGDX, switching among title, play and game-over screens
 * held in currentScreen. create loads textures, the font and the random sources once, registers a
 * keyboard adapter, then calls startGame to lay out the hurdles. render runs each frame and both
 * draws and advances state. During play, hurdles scroll down and are recycled above the screen
 * with new random shifts, and their rectangles are tested against each car's hit rectangle. A
 * collision leads to the game-over screen, which keeps the best score in libGDX preferences, and
 * startGame must run before play resumes so that score, speed and hurdle positions are reset.
 */
package com.melrezo.xcar;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class cars extends ApplicationAdapter implements InputProcessor {
	Preferences prefs;
	SpriteBatch batch;
	Texture background;
	Texture car1, car2;
	Circle birdCircle;
	int flapState = 0;
	float birdY = 0;
	float velocity = 0;
	/**
	 * 0 waits for a touch before scrolling, 1 scrolls hurdles and reads lane taps, and 2 marks a
	 * collision and sends render to the game-over screen.
	 */
	int gamestate = 0;
	int gravity = 2;
	BitmapFont font;
	Texture hurdle1, hurdle2;
	float gap = 400;
	float maxTubeoffset;
	Random random1, random2, randomy1, randomy2;
	float tubeVelocity = 8;
	int numberOfTubes = 4;
	int numberOfHurdles1 = 4;
	int numberOfHurdles2 = 4;
	float[] Hurdle1 = new float[numberOfHurdles1];
	float[] Hurdle2 = new float[numberOfHurdles2];
	/**
	 * Each hurdle index keeps a horizontal shift (0 or one fixed lane step) and a vertical shift
	 * (0 or a quarter of the screen width). Only indices below numberOfHurdles1 are ever written.
	 */
	float[] hurdleOffset1 = new float[10];
	float[] hurdleOffset2 = new float[10];
	float[] hurdleOffsetY1 = new float[10];
	float[] hurdleOffsetY2 = new float[10];
	/**
	 * Scroll coordinate per hurdle pair. Drawing uses twice this value, so on screen a hurdle
	 * moves 2*tubeVelocity pixels per frame.
	 */
	float[] hurdleY = new float[numberOfHurdles1];
	float distanceBetweenhurdles;
	ShapeRenderer shapeRenderer;
	Rectangle[] leftHurdleRectangles;
	Rectangle[] rightHurdleRectangles;
	Rectangle rectangle1, rectangle2;
	int highScore=0;
	Texture playButton;
	Sprite backgoundSprite;
	Sprite playSprite;
	enum Screen { TITLE, MAIN_GAME, GAME_OVER;}
	Texture gameOver;
	Sprite creditsSprite;
	Texture restartButton;
	Sprite restartSprite;
	Screen currentScreen = Screen.TITLE;
	
	// increase of the hurdle speed, scaled by the number of steps taken
	float acceleration=0.000000001f;
	
	
	/**
	 * 0 keeps a car in its outer lane (left car at width/8, right car at 7*width/8), and 1 puts it
	 * in the inner lane beside the centre line (3/8 and 5/8).
	 */
	int leftCarLane=0;
	int rightCarLane=0;
	int score = 0;
	/**
	 * Index of the next hurdle that can score. It cycles from 0 to numberOfTubes-1 so that each
	 * hurdle scores once per pass.
	 */
	int scoringTube = 0;

	
	int stepCount=0;
	Vector3 temp;

	@Override
	public void create() {
		prefs = Gdx.app.getPreferences ("My Preferences");
		temp = new Vector3();

		// SPACE on the title starts play, and ENTER on game over resets through startGame and
		// returns to the title, mirroring the touch handling in render. Every key is reported as
		// handled.
		Gdx.input.setInputProcessor(
			    new InputAdapter() {
			        @Override
			        public boolean keyDown(int keycode) {
			            if (currentScreen == Screen.TITLE && keycode == Input.Keys.SPACE) {
			                currentScreen = Screen.MAIN_GAME;
			            } else if (currentScreen == Screen.GAME_OVER && keycode == Input.Keys.ENTER) {
			                startGame();
			                currentScreen = Screen.TITLE;
			            }
			            return true;
			        }
			    });
		shapeRenderer = new ShapeRenderer();
		birdCircle = new Circle();

		font = new BitmapFont();
		font.setColor(Color.WHITE);
		font.getData().setScale(5);

		batch = new SpriteBatch();
		background = new Texture("back.png");
		playButton = new Texture("playButton.png");
		restartButton = new Texture("restart.png");
		playSprite= new Sprite(playButton);
		playSprite.setSize(200, 200);
		playSprite.setPosition(Gdx.graphics.getWidth() / 2 - playSprite.getWidth() / 2, Gdx.graphics.getHeight() / 2 - playSprite.getHeight() / 2);
		restartSprite= new Sprite(restartButton);
		restartSprite.setSize(200, 200);
		restartSprite.setPosition(Gdx.graphics.getWidth() / 2 - restartSprite.getWidth() / 2, Gdx.graphics.getHeight() / 2 - restartSprite.getHeight() / 2);
		car1 = new Texture("car1.png");
		car2 = new Texture("car2.png");

		hurdle1 = new Texture("hurdles1.png");
		hurdle2 = new Texture("hurdles2.png");
		maxTubeoffset = Gdx.graphics.getHeight() / 2 - gap / 2 - 100;
		random1 = new Random();
		random2 = new Random();
		randomy1= new Random();
		randomy2= new Random();

		// Hurdles are spaced half the screen width apart in hurdleY; a 1080-wide screen gives 540.
		distanceBetweenhurdles = Gdx.graphics.getWidth() / 2;
		leftHurdleRectangles = new Rectangle[numberOfTubes];
		rightHurdleRectangles = new Rectangle[numberOfTubes];

		startGame();

	}
	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
	       temp.set(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0);
	       if(playSprite.getBoundingRectangle().contains(playSprite.getX(), playSprite.getY())) {
	    	   currentScreen = Screen.MAIN_GAME;
	          Gdx.app.log("TAG", "touch on particular area");
	       }
			return false;

	}

	/**
	 * Resets score, scoringTube, speed and step count, then places the four hurdle pairs above the
	 * screen. On a 1920x1080 screen the hurdleY values are 1920, 2460, 3000 and 3540. Each side's
	 * shift is independently 0 or width*3/8 - hurdleWidth/2 in integer arithmetic, e.g. 405-50=355
	 * for a 100-pixel hurdle. rectangle1 and rectangle2 become empty rectangles at the origin
	 * until render builds them.
	 */
	public void startGame() {// called repetedly
		score = 0;
		scoringTube = 0;
		tubeVelocity = 8;
		stepCount = 0;
		for (int i = 0; i < numberOfHurdles1; i++) {
			
			 hurdleOffset1[i] =  random1.nextInt(2)*(Gdx.graphics.getWidth()*3/8-hurdle1.getWidth()/2);
			 hurdleOffset2[i] =  random2.nextInt(2)*(Gdx.graphics.getWidth()*3/8-hurdle1.getWidth()/2);
			 hurdleOffsetY1[i] = randomy1.nextInt(2)*(Gdx.graphics.getWidth()*1/4);
			 hurdleOffsetY2[i] = randomy2.nextInt(2)*(Gdx.graphics.getWidth()*1/4);
			
			hurdleY[i] = Gdx.graphics.getHeight() + i* distanceBetweenhurdles;
			leftHurdleRectangles[i] = new Rectangle();
			rightHurdleRectangles[i] = new Rectangle();
			rectangle1 = new Rectangle();
			rectangle2 = new Rectangle();
		}

	}

	@Override
	public void render() {
		// A touch moves on to MAIN_GAME, where gamestate decides whether scrolling starts at once.
		if (currentScreen == Screen.TITLE) {
			batch.begin();
			batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			Gdx.gl.glClearColor(0, 0, 0, 200);
			Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
			playSprite.draw(batch);
			batch.end();
			if(Gdx.input.justTouched()) {
				currentScreen = Screen.MAIN_GAME;

			}
		} else if (currentScreen == Screen.MAIN_GAME) {
		batch.begin();
		batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (gamestate == 1) {

			// Only scoringTube is checked each frame, so at most one point is scored per frame. A
			// hurdle counts once its hurdleY falls below half the screen width.
			if (hurdleY[scoringTube] < Gdx.graphics.getWidth() / 2) {
				score++;
				if (scoringTube < numberOfTubes - 1) {
					scoringTube++;
				} else {
					scoringTube = 0;
				}
			}

			if (Gdx.input.justTouched()) {

				velocity = 0;

			}
			if(Gdx.input.justTouched()){
				
				// a touch on the right half moves the right car, otherwise the left car switches lane
				if(Gdx.input.getX()>Gdx.graphics.getWidth()/2){
					if(rightCarLane==0)
						rightCarLane=1;
					
					else
						rightCarLane=0;
					
				}
				else{
					if(leftCarLane==0)
						leftCarLane=1;
					
					else
						leftCarLane=0;
					
				}
				
				
				
			}

			for (int i = 0; i < numberOfHurdles1; i++) {

				// Below minus the texture height, a pair jumps back by numberOfHurdles1 *
				// distanceBetweenhurdles (4*540=2160 on a 1080-wide screen), which keeps the
				// spacing, and gets fresh random shifts. A recycled hurdle does not move on that
				// frame.
				if (hurdleY[i] < -hurdle1.getHeight()) {
					hurdleY[i] += numberOfHurdles1 * distanceBetweenhurdles;

					hurdleOffset1[i] =  random1.nextInt(2)*(Gdx.graphics.getWidth()*3/8-hurdle1.getWidth()/2);
					hurdleOffset2[i] =  random2.nextInt(2)*(Gdx.graphics.getWidth()*3/8-hurdle1.getWidth()/2);
					hurdleOffsetY1[i] = randomy1.nextInt(2)*(Gdx.graphics.getWidth()*1/4);
					hurdleOffsetY2[i] = randomy2.nextInt(2)*(Gdx.graphics.getWidth()*1/4);

				} else {

					hurdleY[i] = hurdleY[i]-tubeVelocity;
					// Speed grows by acceleration times a step count that rises once per moving
					// hurdle, so after n steps it has gained about acceleration*n*n/2. After
					// 100000 steps that is about 5, taking 8 to 13. startGame resets both
					// values.
					tubeVelocity+=acceleration*stepCount;
					stepCount++;

				}

				batch.draw(hurdle1, Gdx.graphics.getWidth() / 8 - hurdle1.getWidth() / 2  +hurdleOffset1[i], hurdleY[i]*2+hurdleOffsetY1[i]);

				// The right hurdle is mirrored from 7/8 of the width and lowered by 1.5 times the
				// hurdle texture width, so the two hurdles of a pair are staggered vertically.
				batch.draw(hurdle2, Gdx.graphics.getWidth()*7 / 8 - hurdle2.getWidth() / 2  - hurdleOffset2[i], hurdleY[i]*2 - hurdle2.getWidth()*3/2 + hurdleOffsetY2[i]);

				// Rectangles are rebuilt each frame at exactly the drawn positions and at full
				// texture size.
				leftHurdleRectangles[i] = new Rectangle(Gdx.graphics.getWidth() / 8 - hurdle1.getWidth() / 2  +hurdleOffset1[i], hurdleY[i]*2+hurdleOffsetY1[i],
						hurdle1.getWidth(), hurdle1.getHeight());
				rightHurdleRectangles[i] = new Rectangle(Gdx.graphics.getWidth()*7 / 8 - hurdle2.getWidth() / 2  - hurdleOffset2[i], hurdleY[i]*2 - hurdle2.getWidth()*3/2 + hurdleOffsetY2[i],
						hurdle2.getWidth(), hurdle2.getHeight());

			}

		} else if (gamestate == 0) {
			// waiting to start

			if (Gdx.input.justTouched()) {

				gamestate = 1;

			}

		} else if (gamestate == 2) {
			// game over
			currentScreen = Screen.GAME_OVER;
		}
		// Both cars are vertically centred at a quarter of the screen height. The right car is
		// placed using car1's size.
		if (leftCarLane == 0)
			batch.draw(car1, Gdx.graphics.getWidth() / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2);
		else
			batch.draw(car1, Gdx.graphics.getWidth()*3 / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2);

		if (rightCarLane == 0)
			batch.draw(car2, Gdx.graphics.getWidth()*7 / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2);
		else
			batch.draw(car2, Gdx.graphics.getWidth()*5 / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2);

		font.draw(batch, String.valueOf(score), Gdx.graphics.getWidth() - 100, Gdx.graphics.getHeight() - 100);

		batch.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		for (int i = 0; i < numberOfHurdles1; i++) {
			
			// This test uses rectangle1 and rectangle2 from the previous frame, because they are
			// rebuilt below, and each car is checked only against hurdles on its own side. Any
			// overlap sets gamestate to 2, which render acts on next frame.
			if (Intersector.overlaps( rectangle1,leftHurdleRectangles[i])  ||  (Intersector.overlaps(rectangle2,rightHurdleRectangles[i])   )   ) {
				gamestate = 2;
			}
		}
		// The hit rectangle has the full car width and two thirds of its height, starting an
		// eighth of the car height above the drawn bottom; a 240-pixel car gives an offset of 30
		// and a height of 160.
		if (leftCarLane == 0)
			rectangle1 = new Rectangle(Gdx.graphics.getWidth() / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2+ car1.getHeight()/8,
					car1.getWidth(), car1.getHeight()*2/3);
		else
			rectangle1 = new Rectangle(Gdx.graphics.getWidth()*3 / 8 - car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2+ car1.getHeight()/8,
					car1.getWidth(), car1.getHeight()*2/3);

		if (rightCarLane == 0)
			rectangle2 = new Rectangle(Gdx.graphics.getWidth()*7 / 8 -car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2+ car1.getHeight()/8,
					car1.getWidth(), car1.getHeight()*2/3);
		else
			rectangle2 = new Rectangle(Gdx.graphics.getWidth()*5 / 8 -car1.getWidth() / 2, Gdx.graphics.getHeight() / 4 - car1.getHeight() / 2+ car1.getHeight()/8,
					car1.getWidth(), car1.getHeight()*2/3);

		// Thin lines at a quarter and three quarters of the width, and a double-thick line at half
		// width that separates the two cars' halves.
		shapeRenderer.setColor(Color.valueOf("#8684FE"));
		shapeRenderer.rectLine(Gdx.graphics.getWidth() / 4, 0, Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight(), 7);
		shapeRenderer.rectLine(Gdx.graphics.getWidth() / 2, 0, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight(), 14);
		shapeRenderer.rectLine(Gdx.graphics.getWidth() * 3  / 4, 0, Gdx.graphics.getWidth()* 3 / 4, Gdx.graphics.getHeight(), 7);

		shapeRenderer.end();
		} else if (currentScreen == Screen.GAME_OVER){
			batch.begin();
			
			batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			restartSprite.draw(batch);
			// The stored best is read every frame. When score beats it, the new value is written
			// and flushed so it persists across launches, then read back.
			highScore=prefs.getInteger ("highscore", 0);
			
			
			if(score>highScore)
			{
                            prefs.putInteger ("highscore", score);
                        prefs.flush ();
                        highScore=prefs.getInteger ("highscore", 0);
			}
			// Because of this, after a restart the next MAIN_GAME frame scrolls at once instead of
			// waiting in state 0.
			gamestate=1;
			if(Gdx.input.justTouched()){
				// startGame resets score, scoringTube, speed, step count and hurdles. Lanes keep
				// their values.
				startGame();
				currentScreen = Screen.TITLE;

			}
			// Text positions are fractions of the screen size; the font was scaled by 5 in create.
			font.draw(batch, "Game Over", Gdx.graphics.getWidth()*1 / 3, Gdx.graphics.getHeight() *4 / 5);
			font.draw(batch, "Best "+highScore, Gdx.graphics.getWidth()*2 / 5, Gdx.graphics.getHeight() *1 / 4);
			font.draw(batch, "Score "+ score, Gdx.graphics.getWidth()*2 / 5, Gdx.graphics.getHeight() *7 / 10);
			batch.end();
		}

	}

	/**
	 * Releases every texture, the font and both renderers created in create. The sprites draw with
	 * playButton and restartButton, which are disposed here.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		font.dispose();
		background.dispose();
		playButton.dispose();
		restartButton.dispose();
		car1.dispose();
		car2.dispose();
		hurdle1.dispose();
		hurdle2.dispose();
	}

	/**
	 * These InputProcessor callbacks report events as unhandled. Keyboard input is handled by the
	 * adapter registered in create.
	 */
	@Override
	public boolean keyDown(int keycode) {

		 return false;
		
	}

	@Override
	public boolean keyUp(int keycode) {

		 return false;
		 
	}

	@Override
	public boolean keyTyped(char character) {

		 return false;
		 
	}



@Override
public boolean touchUp(int screenX, int screenY, int pointer, int button) {

	 return false;
	
}

@Override
public boolean touchDragged(int screenX, int screenY, int pointer) {

	 return false;
	
}

@Override
public boolean mouseMoved(int screenX, int screenY) {

	 return false;
	
}

@Override
public boolean scrolled(float amountX, float amountY) {

	 return false;
	
}

}
