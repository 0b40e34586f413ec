// Stand-in for api.mathpix.com's image OCR (/v3/latex): reads the posted image with Debian's tesseract, formats with Symja.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.eval.MathMLUtilities;
import org.matheclipse.core.form.tex.TeXFormFactory;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Answers a Mathpix /v3/latex body: the data-URL image is read by tesseract, and each non-blank
 * text line goes through Symja into LaTeX and MathML, with every format returned whatever the
 * body's formats ask for.
 */
class MathpixOcr {

    /** Answer to a /v3/latex body {"url": "data:image/...;base64,...", "formats": ...}. */
    static JsonObject recognize(String body) throws IOException, InterruptedException {
        String url = JsonParser.parseString(body).getAsJsonObject().get("url").getAsString();
        // Only an inline Base64 data URL is decoded here; unlike Mathpix, a plain image URL is not
        // fetched.
        byte[] image = Base64.getMimeDecoder().decode(url.substring(url.indexOf(",") + 1));
        File file = File.createTempFile("ocr", ".img");
        String text;
        try {
            Files.write(file.toPath(), image);
            Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "--psm", "6",
                    "-c", "tessedit_char_whitelist=0123456789abcdefghijklmnopqrstuvwxyz+-*/=().^")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
        } finally {
            file.delete();
        }
        JsonObject answer = new JsonObject();
        ExprEvaluator ev = new ExprEvaluator();
        TeXFormFactory tex = new TeXFormFactory(false, -1, -1, " ");
        MathMLUtilities mathMl = new MathMLUtilities(ev.getEvalEngine(), false, false);
        JsonArray latexList = new JsonArray();
        StringBuilder wolfram = new StringBuilder();
        StringBuilder mathml = new StringBuilder();
        for (String line : text.split("\n")) {
            line = line.replaceAll("\\s", "");
            if (line.isEmpty()) {
                continue;
            }
            wolfram.append(wolfram.length() == 0 ? "" : "\n").append(line);
            try {
                IExpr expr = ev.parse(line.replace("=", "=="));
                StringBuilder latex = new StringBuilder();
                tex.convert(latex, expr);
                latexList.add(latex.toString().trim().replace("==", "="));
                StringWriter writer = new StringWriter();
                mathMl.toMathML(expr, writer);
                if (mathml != null) {
                    mathml.append(writer.toString().replace("<mo>==</mo>", "<mo>=</mo>"));
                }
            } catch (RuntimeException e) {
                latexList.add("\\text{" + line + "}");
                mathml = null;
            }
        }
        if (wolfram.length() == 0) {
            answer.addProperty("error", "No content found");
            return answer;
        }
        StringBuilder latex = new StringBuilder();
        for (int i = 0; i < latexList.size(); i++) {
            latex.append(i == 0 ? "" : " \\\\ ").append(latexList.get(i).getAsString());
        }
        answer.addProperty("latex", latex.toString());
        answer.add("latex_list", latexList);
        answer.addProperty("wolfram", wolfram.toString());
        if (mathml != null) {
            answer.addProperty("mathml", mathml.toString());
        }
        return answer;
    }
}
