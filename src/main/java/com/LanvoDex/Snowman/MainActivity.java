/*
 * A first-person maze game runs on one custom view: the menu picks a maze size, the game screen
 * projects the cells around the player in perspective, and a delivery screen appears once the
 * snowman has been caught enough times. Activity fields hold all the state, and the inner view
 * shares it: `state` chooses what onDraw paints and how onTouchEvent reads a tap. `map` and `cmap`
 * hold walls and colours, and the remaining fields hold the player's and snowman's positions and
 * heading. `size` must be set and newmap run before `state` becomes 1, because drawing and moving
 * index the arrays by it. The view creates the MediaPlayer, and the activity lifecycle methods
 * pause and resume it.
 */
package com.LanvoDex.Snowman;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class MainActivity extends Activity {
	int state=0;  // 0 menu;1 game;2:delivery
	int menuPanel=1;  // 1 startmenu;2 howtoplay;3 aboutme;
	int music=1;
	int language = 1;   // 1 en,0 cn
	MediaPlayer mediaPlayer;
	Random random=new Random();
	int catchCount;
	int snowx, snowy;
	int size;
	int playerX, playerY;       // player location
	int moveDirection;        // player's moving direction
	int [] palette = {Color.rgb(200, 0, 0), Color.rgb(0, 150, 0), Color.WHITE}; // palette
	/**
	 * Sized for the largest maze (1000); only the top-left size-by-size block is used. In map, 0
	 * is a wall and 1 is open floor; cmap holds a palette index from 0 to 2 for each cell.
	 */
	int [][] map = new int [1000][1000];
	int [][] cmap = new int [1000][1000];
	int winx, winy;
	int touchDownX, touchDownY;

	// startmenu：make a new map:
	void newmap() {
		catchCount = 0;  
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
			cmap[i][j]=random.nextInt(3);				
			// The border ring is always wall, so anyone standing on an interior cell can test the
			// neighbour at index ±1 without leaving the array.
			if (i == 0 || i == size-1 || j == 0 || j == size-1)  map[i][j] = 0;
			else  map[i][j] = 1;
			}
		}
		// This makes size*size/10 random wall draws (90 for size 30); draws can repeat or land on
		// the border, so fewer new walls may result.
		for (int i = 0; i < size*size/10; i++)  map[random.nextInt(size)][random.nextInt(size)] = 0;
		// Headings are 1 to 4: 1 looks toward smaller y, 2 toward larger x, 3 toward larger y, 4
		// toward smaller x (see mapx/mapy).
		moveDirection = random.nextInt(4)+1;
		do {
			// nextInt(size-2)+1 yields 1..size-2, so the start is interior and the retry skips
			// walls.
			playerX = random.nextInt(size-2)+1;
			playerY = random.nextInt(size-2)+1;
		} while (map[playerX][playerY] == 0);
		do {
			snowx = random.nextInt(size-2)+1;
			snowy = random.nextInt(size-2)+1;
			if (snowx<0 || snowx >size-1 || snowy<0 || snowy>size-1) continue;
			if (map[snowx][snowy] == 0) continue;
			// A squared distance of at least 100 keeps the snowman 10 or more cells from the
			// player at the start.
			if ((snowx-playerX)*(snowx-playerX)+(snowy-playerY)*(snowy-playerY)<100) continue;
			break;
		} while (true);
	}

	// calculate on screen locations, 3d effect:
	int showx(double x, double z) {       
		// Perspective: lateral x is divided by depth z+2. For x=0 the result is winx/2. For x=±0.5
		// at depth -0.5 it is 2winx/3 or winx/3, the same lines the side corridors draw.
		return (int) ((x*1.5/(z+2)+ 4.5)*winx/3-winx);  
	}
	int showy(double y, double z) {       
		// The first argument is depth and the second is height. At depth -0.5 the floor (-1.5)
		// lands near winy and the ceiling (0.5) near 0.05·winy; far away both approach the horizon
		// at 0.29·winy.
		return (int) ((0.58-z*1.5/(y+2.08))*winy/2);
	}

	// calculate color, 3d effect:
	int showc(int x, int y, int c) {       
		// Brightness falls linearly with cell distance and reaches black at 15 cells; e.g. (3,4)
		// is 5 away, so k=2/3 and each channel is scaled by 2/3.
		double k = 1-Math.sqrt((x*x+y*y))/15;
		if (k<0) k = 0;
		if (k>1) k = 1;
		return Color.rgb((int)(k*Color.red(c)), (int)(k*Color.green(c)), (int)(k*Color.blue(c)));
	}

	// calculate on map locations based on aimed position
	int mapx(int x, int y) {       
		// Converts view-relative coordinates (x sideways, positive to the right; y forward, 0
		// being the cell just ahead and -1 the player's own row) into grid indices for the current
		// heading. Facing 2, for example, forward adds to playerX and x adds to playerY.
		return moveDirection == 1 ? playerX+x : (moveDirection == 2 ? playerX+y+1 : (moveDirection == 3 ? playerX-x : playerX-y-1));
	}
	// calculate on map locations based on aimed position
	int mapy(int x, int y) {     	
		return moveDirection == 1 ? playerY-y-1 : (moveDirection == 2 ? playerY+x : (moveDirection == 3 ? playerY+y+1 : playerY-x));
	}

	// view the animation
	class mview extends View {  
		public mview(Context context) {
			super(context);
		}
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Every drawing and touch threshold is a fraction of these, so they must be set before
			// the first draw or tap.
			winx = w;
			winy = h;
			if (mediaPlayer == null) {  // one player for the activity, made at its first size
				mediaPlayer = MediaPlayer.create(getContext(), R.raw.sound);  // music
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			}
			super.onSizeChanged(w, h, oldw, oldh);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			Paint p = new Paint();
			Path path = new Path();

			if (state == 0) { // it's menu!
				canvas.drawColor(palette[1]);
				// red band in the middle
				p.setColor(palette[0]);
				// Layout: the left quarter holds the menu items, the red middle half holds the
				// panel, and the right quarter stays green.
				canvas.drawRect(winx/4, 0, (3*winx)/4, winy, p);		
				p.setColor(Color.WHITE);
				p.setTextSize(winy/15);
				// Baselines sit at rows 2, 4, … 12 of winy/15; onTouchEvent maps a tap to band d =
				// upy*15/winy, so the band just above each baseline (1, 3, … 11) selects it.
				canvas.drawText(language==0?"开始游戏":"Start", winy/15, winy/15*2, p);
				canvas.drawText(language==0?"玩法介绍":"How to play", winy/15, winy/15*4, p);
				canvas.drawText(language==0?"关于作者":"About game", winy/15, winy/15*6, p);
				canvas.drawText((music==1)?(language==0?"关闭音乐":"Music off"):(language==0?"开启音乐":"music on"), winy/15, winy/15*8, p);
				canvas.drawText(language==0?"退出游戏":"Quit", winy/15, winy/15*10, p);
				canvas.drawText(language==0?"English":"中文", winy/15, winy/15*12, p);
				p.setTextAlign(Paint.Align.CENTER);
				if(menuPanel==1){
					p.setTextSize(winx/20);
					// Labels sit at 1/4, 1/2 and 3/4 of the height; onTouchEvent uses
					// (upy*8/winy+1)/2, which gives 1, 2 or 3 for the eighths around each label.
					canvas.drawText(language==0?"简单(30*30)":"easy(30*30)", winx/2, winy/4, p);
					canvas.drawText(language==0?"困难(100*100)":"hard(100*100)", winx/2, winy/2, p);
					canvas.drawText(language==0?"极难(1000*1000)":"so hard(1000*1000)", winx/2, winy*3/4, p);
				}
				else if(menuPanel==2){
					p.setTextSize(winx/(language==0?32:50));
					canvas.drawText(language==0?"今天是圣诞节，":"Today's Christmas,", winx/2, winy/10, p);
					canvas.drawText(language==0?"有只小雪人⛄️要和你玩捉迷藏～":"a little snowman⛄️wants to play hiding with you", winx/2, winy*2/10, p);
					canvas.drawText(language==0?"快在红绿白的迷宫里找到他吧！":"Find him in the maze of red-green-white!", winx/2, winy*3/10, p);
					canvas.drawText(language==0?"点击屏幕前进":"Click to move foreward.", winx/2, winy*4/10, p);
					canvas.drawText(language==0?"左（右）滑动屏幕左（右）转":"Rub left/right to turn left/right.", winx/2, winy*5/10, p);
					canvas.drawText(language==0?"找到雪人⛄️并捉住它":"Find and get ⛄️him", winx/2, winy*6/10, p);
					canvas.drawText(language==0?"雪人⛄碰到你时可能\ufe0f会瞬移哦":"Look out when he⛄ Flickers\ufe0f", winx/2, winy*7/10, p);
					canvas.drawText(language==0?"按返回键暂停到后台，点击屏幕下方":"Click BACKUP button to pause and backup.", winx/2, winy*8/10, p);
					canvas.drawText(language==0?"菜单按钮结束游戏并返回菜单":"Click menu button below to end the game and back to menu.", winx/2, winy*9/10, p);
				}
				else if(menuPanel==3){
					p.setTextSize(winx/45);
					canvas.drawText(language==0?"这个游戏是2018年圣诞节我一个人2天制作完成的":"I made this game at Christmas,2018,", winx/2, winy/9, p);
					canvas.drawText(language==0?"3d效果完全使用解析几何知识，没有使用3d库":"2 days and 1 person,", winx/2, winy*2/9, p);
					canvas.drawText("_(:з」∠)_", winx/2, winy*3/9, p);
					canvas.drawText(language==0?"可以加入qq群（123456789）":"using analytic geometry knowledge,", winx/2, winy*4/9, p);
					canvas.drawText(language==0?"讨论游戏、编程或者给作者发红包（｡ò ∀ ó｡）":"without using 3D java class libraries.", winx/2, winy*5/9, p);
					canvas.drawText(language==0?"作者b站： 示例用户":"bilibili @ 示例用户", winx/2, winy*6/9, p);
					canvas.drawText(language==0?"我会努力做出更好玩的游戏和视频的～！":"There will be more games and videos!", winx/2, winy*7/9, p);
					canvas.drawText("(｡･ω･｡)ﾉ♡(๑Ő௰Ő๑)", winx/2, winy*8/9, p);
				}

			} else { // it's game or delivery!
				// The sun is drawn only when facing heading 1.
				if(moveDirection==1){ //set sun in north
					p.setColor(Color.YELLOW);
					p.setStyle(Paint.Style.FILL);
					canvas.drawCircle(winx/2, winy/4,winy/8, p);
				}
				// Painter's order: far rows first and outer columns first, so nearer cells paint
				// over farther ones. When xx is 0, both values of a reach the same cell. Row -1 is
				// left to the corridor code below.
				for (int yy = 40; yy >= 0; yy--) {   // draw from far to near 
					for (int xx = 40; xx >= 0; xx--) {
						for (int a = -1; a <= 1; a += 2) { // draw two trapezoid at the same y at same time 
							int x = a*xx;
							int y = yy;
							int mx = mapx(x, y);
							int my = mapy(x, y);			
							// The 81-wide, 41-deep window reaches past the grid near its edges, so
							// those cells are skipped.
							if (my<0||my>=size||mx<0||mx>=size) continue; // continue when it's out of map
							if (map[mx][my] == 0){  // if it's wall draw rect, is two trapezoid
								path.reset();
								// Front face of the wall block at its near edge, from floor height
								// -1.5 up to ceiling 0.5.
								path.moveTo(showx(x-0.5, y-0.5), showy(y-0.5, -1.5));
								path.lineTo(showx(x-0.5, y-0.5), showy(y-0.5, 0.5));
								path.lineTo(showx(x+0.5, y-0.5), showy(y-0.5, 0.5));
								path.lineTo(showx(x+0.5, y-0.5), showy(y-0.5, -1.5));
								path.lineTo(showx(x-0.5, y-0.5), showy(y-0.5, -1.5));
								if(xx!=0){  // except for y-axis
									// Side face on the edge toward the centre line (x-0.5 for the
									// right side, x+0.5 for the left), the only side the viewer
									// can see.
									path.moveTo(showx(x-0.5*a, y-0.5), showy(y-0.5, -1.5));
									path.lineTo(showx(x-0.5*a, y-0.5), showy(y-0.5, 0.5));
									path.lineTo(showx(x-0.5*a, y+0.5), showy(y+0.5, 0.5));
									path.lineTo(showx(x-0.5*a, y+0.5), showy(y+0.5, -1.5));
									path.lineTo(showx(x-0.5*a, y-0.5), showy(y-0.5, -1.5));
								}
								int c = palette[cmap[mx][my]];
								p.setColor(showc(xx,yy,c));
								p.setStyle(Paint.Style.FILL);
								canvas.drawPath(path, p);
								p.setColor(Color.BLACK);
								p.setStrokeWidth(winy/500.0F);
								p.setStyle(Paint.Style.STROKE);
								canvas.drawPath(path, p);
							} else {  // if it's not wall draw ground, is trapezoid
								path.reset();
								// Open cells draw only a floor tile at height -1.5.
								path.moveTo(showx(x-0.5, y-0.5), showy(y-0.5, -1.5));
								path.lineTo(showx(x-0.5, y+0.5), showy(y+0.5, -1.5));
								path.lineTo(showx(x+0.5, y+0.5), showy(y+0.5, -1.5));
								path.lineTo(showx(x+0.5, y-0.5), showy(y-0.5, -1.5));
								path.lineTo(showx(x-0.5, y-0.5), showy(y-0.5, -1.5));
								int c = palette[cmap[mx][my]];
								p.setColor(showc(xx,yy,c));
								p.setStyle(Paint.Style.FILL);
								canvas.drawPath(path, p);
								p.setColor(Color.BLACK);
								p.setStrokeWidth(winy/500.0F);
								p.setStyle(Paint.Style.STROKE);
								canvas.drawPath(path, p);
								
								if (mx == snowx && my == snowy) {  // draw the snowman on its cell
									// body
									int x1 = showx(x, y);
									int y1 = showy(y, -1.1);
									int r = showx(x+0.4, y)-x1;
									p.setStrokeWidth(winy/300.0F);
									p.setColor(showc(xx,yy,Color.WHITE));
									p.setStyle(Paint.Style.FILL);
									canvas.drawCircle(x1, y1,r, p);
									p.setColor(Color.BLACK);
									p.setStyle(Paint.Style.STROKE);
									canvas.drawCircle(x1, y1,r, p);
									// head
									p.setColor(showc(xx,yy,Color.WHITE));
									p.setStyle(Paint.Style.FILL);
									canvas.drawCircle(x1, (int)(y1-r*1.4),(int) (r*0.5), p);
									p.setColor(Color.BLACK);
									p.setStyle(Paint.Style.STROKE);
									canvas.drawCircle(x1, (int)(y1-r*1.4), (int)(r*0.5), p);
									// red cone on the head
									path.reset();
									path.moveTo(x1 - r / 3, (int)(y1 - r * 1.74));
									path.lineTo(x1, (int)(y1 - r * 1.71));
									path.lineTo(x1 + r / 3, (int)(y1 - r * 1.74));
									path.lineTo(x1, (int)(y1 - r * 3));
									path.lineTo(x1 - r / 3, (int)(y1 - r * 1.74));
									p.setColor(showc(xx,yy,palette[0]));
									p.setStyle(Paint.Style.FILL);
									canvas.drawPath(path, p);
									p.setColor(Color.BLACK);
									p.setStyle(Paint.Style.STROKE);
									canvas.drawPath(path, p);
									// green bow
									path.reset();
									path.moveTo(x1, (int)(y1 - r * 0.8));
									path.lineTo((int)(x1 - r * 0.4), (int)(y1 - r * 1.0));
									path.lineTo((int)(x1 - r * 0.3), (int)(y1 - r * 0.8));
									path.lineTo((int)(x1 - r * 0.4), (int)(y1 - r * 0.6));
									path.lineTo(x1, (int)(y1 - r * 0.8));
									path.moveTo(x1, (int)(y1 - r * 0.8));
									path.lineTo((int)(x1 + r * 0.4), (int)(y1 - r * 1.0));
									path.lineTo((int)(x1 + r * 0.3), (int)(y1 - r * 0.8));
									path.lineTo((int)(x1 + r * 0.4), (int)(y1 - r * 0.6));
									path.lineTo(x1, (int)(y1 - r * 0.8));
									p.setColor(showc(xx,yy,palette[1]));
									p.setStyle(Paint.Style.FILL);
									canvas.drawPath(path, p);
									p.setColor(Color.BLACK);
									p.setStyle(Paint.Style.STROKE);
									canvas.drawPath(path, p);	
									// knot of the bow
									canvas.drawCircle(x1, (int)(y1 - r * 0.8),r / 10, p);
									p.setColor(showc(xx,yy,palette[1]));
									p.setStyle(Paint.Style.FILL);
									canvas.drawCircle(x1, (int)(y1 - r * 0.8),r / 10, p);
									p.setColor(Color.BLACK);
									//　eyes
									canvas.drawCircle(x1 - r / 3, (int)(y1 - r * 1.4),r / 10, p);
									canvas.drawCircle(x1 + r/3, (int)(y1-r*1.4),r/10, p);

								}
							}
						}
					}
				}    
				// draw corridor on left and right
				int sxx = showx(-0.5, -0.5);
				int syy = showy(-0.5, 0.5);
				// This extends the ceiling edge of the player's side wall, from depth -0.5 toward
				// depth 0.5, up to screen row 0, giving sx where that edge meets the top of the
				// screen.
				int sx = sxx-(showx(-0.5, 0.5)-sxx)*syy/(showy(0.5, 0.5)-syy);
				// These are the cells left and right of the player's own cell. The player is
				// always interior, so the indices stay in range.
				if (map[mapx(-1, -1)][mapy(-1, -1)] == 0) {
					path.reset();
					path.moveTo(0,0);
					path.lineTo(sx,0);
					path.lineTo(sxx,syy);
					path.lineTo(sxx,winy);
					path.lineTo(0,winy);
					// Adjacent walls use the raw palette colour, without distance shading.
					p.setColor(palette[cmap[mapx(-1, -1)][mapy(-1, -1)]]);
					p.setStyle(Paint.Style.FILL);
					p.setStrokeWidth(winy/500.0F);
					canvas.drawPath(path, p);
					p.setColor(Color.BLACK);
					canvas.drawLine(winx/3,0,winx/3,winy, p);
				}
				if (map[mapx(1, -1)][mapy(1, -1)] == 0) {
					path.reset();
					path.moveTo(winx,0);
					path.lineTo(winx-sx,0);
					path.lineTo(winx-sxx,syy);
					path.lineTo(winx-sxx,winy);
					path.lineTo(winx,winy);
					p.setColor(palette[cmap[mapx(1, -1)][mapy(1, -1)]]);
					p.setStyle(Paint.Style.FILL);
					p.setStrokeWidth(winy/500.0F);
					canvas.drawPath(path, p);
					p.setColor(Color.BLACK);
					canvas.drawLine(2*winx/3,0,2*winx/3,winy, p);
				}
				// draw menu
				p.setColor(Color.BLACK);
				p.setStyle(Paint.Style.FILL);
				p.setTextAlign(Paint.Align.CENTER);
				p.setTextSize(winy/10);
				// The label's tap area is checked in onTouchEvent: the bottom fifth of the screen,
				// within winy/10 of the centre.
				canvas.drawText(language==0?"菜单":"menu", winx/2, winy-winy/20, p);
				// draw delivery
				if (state == 2) {
					p.setStyle(Paint.Style.FILL);
					p.setColor(Color.YELLOW);	
					p.setTextAlign(Paint.Align.CENTER);
					p.setTextSize(winx/18);
					canvas.drawText(language==0?"雪人⛄️被你抓到啦（๑✧∀✧๑）～":"You got the snowman⛄️（๑✧∀✧๑）～", winx/2, winy/2, p);
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeWidth(2);
					p.setColor(Color.rgb(50,50,0));	
					p.setTextAlign(Paint.Align.CENTER);
					p.setTextSize(winx/18);
					canvas.drawText(language==0?"雪人⛄️被你抓到啦（๑✧∀✧๑）～":"You got the snowman⛄️（๑✧∀✧๑）～", winx/2, winy/2, p);
				}
			}
		}
		// touch screen
		@Override
		public boolean onTouchEvent(MotionEvent event) {   
			// The down position is kept so ACTION_UP can tell a swipe from a tap.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {	
				touchDownX = (int) event.getX();
				touchDownY = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {	
				int upx = (int) event.getX();
				int upy = (int) event.getY();
				int dx = upx-touchDownX;
				if (state == 1) {
					if (upy > winy-winy/5 && upx > winx/2 - winy/10 && upx < winx/2+winy/10) {
						state = 0;     // if click menu, go to menu
					} else {
						// More than 50 pixels of sideways travel counts as a turn: right adds 1 (4
						// wraps to 1) and left subtracts 1. Anything shorter is a tap that steps
						// forward.
						if (dx > 50) moveDirection = (moveDirection == 4) ? 1 : moveDirection+1;  // swipe right
						else if (dx < -50) moveDirection = (moveDirection == 1) ? 4 : moveDirection-1; // swipe left
						else {
							// The step is taken only into a non-wall neighbour; border walls keep
							// playerX±1 and playerY±1 inside the array.
							if (moveDirection == 1 && map[playerX][playerY-1] != 0) playerY--;  // clicking to move
							else if (moveDirection == 2 && map[playerX+1][playerY] != 0) playerX++;  // not wall code is not 0
							else if (moveDirection == 3 && map[playerX][playerY+1] != 0) playerY++;
							else if (moveDirection == 4 && map[playerX-1][playerY] != 0) playerX--;
							// Within 10 cells, dd picks one of five outcomes: 0 stays put, and 1
							// to 4 try one step in that heading's grid direction. Each step needs
							// an open cell that is not the player's.
							if ((snowx-playerX)*(snowx-playerX)+(snowy-playerY)*(snowy-playerY) < 100) {  
								//if player within the range of snowman, the snowman will move
								int dd = random.nextInt(5);
								// the snowman never steps onto the player's cell
								if (dd == 1 && map[snowx][snowy-1] != 0&&!(snowx-playerX==0&&snowy-1-playerY==0)) snowy--;
								else if (dd == 2 && map[snowx+1][snowy] != 0&&!(snowx+1-playerX==0&&snowy-playerY==0)) snowx++;
								else if (dd == 3 && map[snowx][snowy+1] != 0&&!(snowx-playerX==0&&snowy+1-playerY==0)) snowy++;
								else if (dd == 4 && map[snowx-1][snowy] != 0&&!(snowx-1-playerX==0&&snowy-playerY==0)) snowx--;
							}
						}
						// The snowman never steps onto the player, so a catch happens when the
						// player walks onto it.
						if (snowx == playerX && snowy == playerY) { // If catched, snowman will reapear at another place
							// For size 30, size/10 is 3. Catches one to three respawn the snowman,
							// and the fourth catch sets state 2.
							if (catchCount < size/10) {
								catchCount++;
								do {
									// The respawn offset is -10..9 on each axis around the player.
									// The loop retries until the spot is inside the grid, open,
									// and at least 5 cells away (squared distance 25).
									snowx = random.nextInt(20) - 10 + playerX;
									snowy = random.nextInt(20) - 10 + playerY;
									if (snowx < 0 || snowx > size - 1 || snowy < 0 || snowy > size - 1) continue;
									if (map[snowx][snowy] == 0) continue;
									if ((snowx-playerX)*(snowx-playerX) + (snowy-playerY)*(snowy-playerY) < 25) continue;
									break;
								} while (true);
							} else state = 2;
						}
					}
				} else if (state == 2) {
					// This box is measured in fixed pixels (200 high, 200 wide), not in fractions
					// of the screen.
					if (upy > winy -200 && upx > winx/2-100 && upx < winx/2+100) {
						state = 0;  // if click delivery, go to startmenu
					}
				} else if (state == 0) {
					if(upx<winx/4){
						// d indexes the fifteenths of the height; only odd bands match menu items.
						int d = upy * 15/winy; // which menu item was touched
						if(d==1)menuPanel=1;
						else if(d==3)menuPanel=2;
						else if(d==5)menuPanel=3;
						else if(d==7){	
							if(music==1){mediaPlayer.pause();music=0;}
							else {
								mediaPlayer.start();
								mediaPlayer.start();
								music=1;
							}
						}
						else if(d==9){mediaPlayer.stop();System.exit(0);}
						else if(d==11){
							language = (language == 0 ? 1 : 0);
						}

					}
					else if(upx<winx*3/4){
						if(menuPanel==1){
							// Each size builds a new maze and starts play; the old maze is
							// discarded.
							int n = ((upy * 8 / winy+1))/2; 
							if (n == 1) {
								size = 30;
								newmap();
								state = 1;
							} else if (n == 2) {
								size = 100;
								newmap();
								state = 1;
							} else if (n == 3) {
								size = 1000;
								newmap();
								state = 1;
							}
						}
					}
				}
				// The view repaints after each finished touch, which is the only thing here that
				// triggers a redraw.
				invalidate();
			}
			// Returning true keeps this view receiving the gesture, so ACTION_UP arrives after
			// ACTION_DOWN.
			return true;
		}
	}
	// back 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the task to the background instead of finishing, so the maze and
			// positions survive.
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	// hidden: the music waits
	@Override
	protected void onStop() {
		// Paired with onStart, which restarts playback only when music is on, so a muted game
		// stays muted after returning.
		if (mediaPlayer != null) mediaPlayer.pause();
		super.onStop();
	}
	// shown again
	@Override
	protected void onStart() {
		super.onStart();
		if (mediaPlayer != null && music == 1) mediaPlayer.start();
	}
	// close
	@Override
	protected void onDestroy() {  
		mediaPlayer.release();
		super.onDestroy();
	}
	// create
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		ADRTLogCatReader.onContext(this, "com.aide.ui");     
		super.onCreate(savedInstanceState);
		// This single view is the whole UI; every screen is drawn and handled inside it.
		mview v = new mview(this);
		setContentView(v);
	}
}
