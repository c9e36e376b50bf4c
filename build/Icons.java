import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Makes the placeholder icons of src/main/res/drawable-xxxhdpi: one solid shape each in its own
 * colour, with the word that says what the button does cut out of it, so the word still reads
 * when the code tints the icon. Run from the project root: java build/Icons.java
 */
public class Icons {
    static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf";

    public static void main(String[] args) throws Exception {
        File dir = new File("src/main/res/drawable-xxxhdpi");
        dir.mkdirs();
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT));
        // name, shape (o oval, s square, r rounded), colour, size in px (4 px a dp), words
        String[][] icons = {
            {"ic_call", "o", "43A047", "96", "Call"},
            {"ic_sms_small", "r", "3949AB", "96", "SMS"},
            {"ic_copy_number", "s", "8E24AA", "96", "Copy"},
            {"ic_copy_to_device", "r", "FB8C00", "96", "To", "phone"},
            {"ic_copy_to_sim", "o", "6D4C41", "96", "To", "SIM"},
            {"ic_edit", "o", "00897B", "96", "Edit"},
            {"ic_delete", "s", "E53935", "96", "Delete"},
            {"ic_info", "o", "5E35B1", "96", "Info"},
            {"ic_excel", "s", "2E7D32", "96", "XLS"},
            {"ic_vcf", "s", "0277BD", "96", "VCF"},
            {"ic_dialpad", "r", "FFFFFF", "96", "Keypad"},
            {"ic_backspace", "r", "757575", "96", "Del"},
            {"ic_add_new_contact_small", "o", "00ACC1", "96", "New"},
            {"ic_add_to_a_contact_small", "o", "1E88E5", "96", "Add"},
            {"ic_sim1", "s", "546E7A", "64", "1"},
            {"ic_sim2", "o", "8D6E63", "64", "2"},
            {"btn_filter", "o", "BDBDBD", "128", "Filter"},
            {"btn_filter_selected", "o", "FF9800", "128", "Filter"},
        };
        for (String[] icon : icons) {
            int size = Integer.parseInt(icon[3]);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(new Color(Integer.parseInt(icon[2], 16)));
            if (icon[1].equals("o")) g.fillOval(0, 0, size, size);
            else if (icon[1].equals("r")) g.fillRoundRect(0, 0, size, size, size / 3, size / 3);
            else g.fillRect(0, 0, size, size);
            // The words fit a box inside the shape: 70% of it for an oval, 88% for a square.
            int lines = icon.length - 4;
            float box = size * (icon[1].equals("o") ? 0.70f : 0.88f);
            float pt = box / lines;
            FontMetrics at100 = g.getFontMetrics(font.deriveFont(Font.PLAIN, 100f));
            for (int i = 4; i < icon.length; i++) {
                pt = Math.min(pt, 100f * box / at100.stringWidth(icon[i]));
            }
            g.setFont(font.deriveFont(Font.PLAIN, pt));
            FontMetrics m = g.getFontMetrics();
            g.setComposite(AlphaComposite.DstOut);
            g.setColor(Color.BLACK);
            int lineHeight = m.getAscent();
            int top = (size - lineHeight * lines) / 2;
            for (int i = 0; i < lines; i++) {
                String word = icon[4 + i];
                g.drawString(word, (size - m.stringWidth(word)) / 2f, top + lineHeight * (i + 1) - m.getDescent() / 2f);
            }
            g.dispose();
            ImageIO.write(image, "png", new File(dir, icon[0] + ".png"));
        }
    }
}
