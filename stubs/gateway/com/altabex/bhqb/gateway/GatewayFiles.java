// Stand-in for the lending backend's file and image service: draws captcha images (java.awt,
// headless, digits in a built-in 5x7 pixel font so no system font is needed), the ad banner and
// product icons, and writes the loan agreements (an HTML page and a small real PDF) and the
// update package that the answers link to under /files/.
package com.altabex.bhqb.gateway;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class GatewayFiles {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** 5x7 pixel digits, one row per string, '#' is ink. */
    private static final String[][] DIGITS = {
            {".###.", "#...#", "#..##", "#.#.#", "##..#", "#...#", ".###."},
            {"..#..", ".##..", "..#..", "..#..", "..#..", "..#..", ".###."},
            {".###.", "#...#", "....#", "...#.", "..#..", ".#...", "#####"},
            {"#####", "...#.", "..#..", "...#.", "....#", "#...#", ".###."},
            {"...#.", "..##.", ".#.#.", "#..#.", "#####", "...#.", "...#."},
            {"#####", "#....", "####.", "....#", "....#", "#...#", ".###."},
            {"..##.", ".#...", "#....", "####.", "#...#", "#...#", ".###."},
            {"#####", "....#", "...#.", "..#..", ".#...", ".#...", ".#..."},
            {".###.", "#...#", "#...#", ".###.", "#...#", "#...#", ".###."},
            {".###.", "#...#", "#...#", ".####", "....#", "...#.", ".##.."},
    };

    private final GatewayState state;
    private final Random random = new Random();

    GatewayFiles(GatewayState state) {
        this.state = state;
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".pdf")) {
            return "application/pdf";
        } else if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    /** The file at /files/<name>, or null. */
    byte[] serve(String name) {
        if (name.equals("ad.png")) {
            return banner();
        } else if (name.matches("icon/\\d+\\.png")) {
            return icon(Integer.parseInt(name.replaceAll("\\D", "")));
        } else if (name.matches("update/bhqb-\\d+\\.apk")) {
            return updatePackage(name.replaceAll("\\D", ""));
        } else if (name.matches("agreement/\\d+\\.(html|pdf)")) {
            GatewayState.Loan loan = state.loan(name.replaceAll("\\D", ""));
            if (loan == null) {
                return null;
            }
            return name.endsWith(".pdf") ? agreementPdf(loan) : agreementHtml(loan).getBytes(StandardCharsets.UTF_8);
        } else if (name.matches("page/[\\w-]+\\.html")) {
            String page = name.substring(5, name.length() - 5);
            return ("<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>" + page
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A captcha image of the code, base64 PNG. */
    String captcha(String code) {
        int scale = 4;
        BufferedImage img = new BufferedImage(code.length() * 7 * scale + 2 * scale, 11 * scale, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
            drawDigit(g, code.charAt(i) - '0', scale + i * 7 * scale, 2 * scale + random.nextInt(scale), scale);
        }
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            g.drawLine(random.nextInt(img.getWidth()), random.nextInt(img.getHeight()),
                    random.nextInt(img.getWidth()), random.nextInt(img.getHeight()));
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static void drawDigit(Graphics2D g, int digit, int x, int y, int scale) {
        String[] rows = DIGITS[digit];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < 5; c++) {
                if (rows[r].charAt(c) == '#') {
                    g.fillRect(x + c * scale, y + r * scale, scale, scale);
                }
            }
        }
    }

    private byte[] banner() {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(255, 120, 40));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.fillOval(80, 220, 200, 200);
        g.dispose();
        return png(img);
    }

    private byte[] icon(int n) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color((n * 70) % 256, 120, (n * 150) % 256));
        g.fillOval(8, 8, 80, 80);
        g.setColor(Color.WHITE);
        drawDigit(g, n % 10, 33, 27, 6);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] updatePackage(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
            zip.write(("versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String agreementHtml(GatewayState.Loan loan) {
        return "<html><head><meta charset=\"utf-8\"><title>借款协议 " + loan.loanNo + "</title></head><body>"
                + "<h1>借款协议</h1><p>协议编号：" + loan.loanNo + "</p>"
                + "<p>借款人：" + (loan.customer.name == null ? loan.customer.phone : loan.customer.name) + "</p>"
                + "<p>借款金额：" + loan.amount + "元，期限：" + loan.period + "天</p>"
                + "<p>到期日：" + GatewayState.date(loan.dueDate) + "</p></body></html>";
    }

    /** A one-page PDF stating the loan number, amount, period and due date (ASCII text). */
    private byte[] agreementPdf(GatewayState.Loan loan) {
        String text = "BT /F1 14 Tf 50 780 Td (Loan agreement " + loan.loanNo + ") Tj 0 -24 Td (Amount: "
                + loan.amount + "  Period: " + loan.period + " days  Due: " + GatewayState.date(loan.dueDate) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
