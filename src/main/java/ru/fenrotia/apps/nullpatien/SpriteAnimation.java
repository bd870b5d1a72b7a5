package ru.fenrotia.apps.nullpatien;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteAnimation {

    //Sprite for the animation
    private Sprite mSprite;

    //The amount of rows and columns int the sprite sheet
    private int mFrameRows, mFrameColumns;

    //The current row and column for the animation that is played
    private int mCurrentRow, mCurrentColumn;
    //Sprite sheet region position
    private int mRegionX = 0, mRegionY = 0;
    //Width and height of a single frame
    private int mWidth, mHeight;

    //Time that a frame is visible
    private float mFrameTime;
    //Time the current frame has been visible so far
    private float mCurrentFrameTime;

    //Defines if the animation is repeated once it has finished
    private boolean mRepeat = true;

    public SpriteAnimation(TextureRegion region, int rows, int columns, float frameTime)
    {
        mRegionX = region.getRegionX();
        mRegionY = region.getRegionY();

        //Set the values of a single frame
        mWidth = region.getRegionWidth() /columns;
        mHeight = region.getRegionHeight() /rows;

        //Create the sprite object
        mSprite = new Sprite(region);

        //Set the rows and frames
        mFrameRows = rows;
        mFrameColumns = columns;

        //set the first frame as the default
        mCurrentRow = 0;
        mCurrentColumn = 0;
        // Frame offsets are added to the region origin so sheets packed inside an atlas still
        // address the right cells.
        mSprite.setRegion(mRegionX + mCurrentColumn *mWidth, mRegionY + mCurrentRow *mHeight, mWidth, mHeight);

        //set the frame time
        mFrameTime = frameTime;
    }

    /*
    * Updates the position of the sprite so that the next frame of the animation is played if needed
    * Check the frameTime variable to see how long a single frame gets rendered
    *
    * @param delta  The time in secs since the last execution
    */
    public void update(float delta)
    {
        mCurrentFrameTime += delta;
        // Strictly greater: a frame stays visible for at least mFrameTime, and leftover time is
        // dropped rather than carried over, so at most one frame advances per call.
        if(mCurrentFrameTime > mFrameTime)
        {
            mCurrentColumn++;
            mCurrentFrameTime = 0f;
        }
        // With repeat off, the column steps back to the last frame and the animation holds there.
        if(mCurrentColumn >= mFrameColumns)
        {
            if(mRepeat)
                mCurrentColumn = 0;
            else
                mCurrentColumn--;
        }

        //Set the correct frame based on the row and column
        mSprite.setRegion(mRegionX + mCurrentColumn *mWidth, mRegionY + mCurrentRow *mHeight, mWidth, mHeight);
    }

    //Basically the standard setBounds method
    public void setBounds(float x, float y, float w, float h)
    {
        mSprite.setBounds(x, y, w, h);
    }

    //Basically the standard setRotation method, except the origin is set to the center of the image
    public void setRotation(float angle)
    {
        // Origin is recomputed from the current size on every call, so call setBounds before
        // rotating.
        mSprite.setOriginCenter();
        mSprite.setRotation(angle);
    }


    //Getters and Setters
    public int getCurrentRow() {return mCurrentRow;}
    /**
     * Row is not range-checked; it must be below the sheet's row count.
     */
    public void setCurrentRow(int currentRow) {this.mCurrentRow = currentRow;}
    public int getCurrentColumn() {return mCurrentColumn;}
    public void setCurrentColumn(int currentColumn) {this.mCurrentColumn = currentColumn;}
    public boolean isRepeat() {return mRepeat;}
    public void setRepeat(boolean repeat) {this.mRepeat = repeat;}
    public Sprite getSprite() {return mSprite;}


}
