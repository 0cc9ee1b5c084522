/*
 * Builds a choice dialog whose icon area holds a title made by filling the current language's
 * template with two language-specific parts. Dismissing it leads straight to a new
 * SignInChoiceDialog, shown on the same layer with this dialog's active value and listener.
 */
package com.valritor.sweets4;

class TitlePanel extends ChoiceDialog
{
    @Override
    public final void dismiss()
    {
        super.dismiss();
        new SignInChoiceDialog().buildLayout(this.active, this.listener).show(this.getLayer(), false);
    }

    public final TitlePanel buildTitle(boolean useTint)
    {
        String titleText;
        WrappedLabel titleLabel;

        super.init(useTint, false, null);
        titleText = MathUtils.replaceArgs(Texts.titleTemplates[Globals.language],
                new String[]{
                        Texts.firstParts[Globals.language],
                        Texts.secondParts[Globals.language]});
        // The label height is 3.5% of the dialog height, and text wraps at the icon holder's
        // width.
        titleLabel = new WrappedLabel().init(
                titleText, Fonts.regularFont,
                this.getHeight() * 0.035F / Fonts.regularFont.getLineHeight(),
                1,
                false, false,
                this.iconHolder.getWidth(), 0, "");
        // Without tint the title uses the shadow colour.
        if (!useTint)
        {
            titleLabel.setTextColor(Layout.shadowColor);
        }
        titleLabel.setPosition(this.iconHolder.getWidth() * 0.5F, this.iconHolder.getHeight() * 0.5F);
        this.iconHolder.addChild(titleLabel);

        return this;
    }
}
