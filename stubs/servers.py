#!/usr/bin/env python3
"""Stand-in servers for the app's two outside services, on this machine (Python's standard library only).

Body analysis, port 8086 (the app's zjz.baseUrl): /oauth/2.0/token hands out access tokens, and
/rest/2.0/image-classify/v1/body_analysis answers for a Base64 image. It is a plain stand-in: no real pose
detection. Every image gets one person whose eyes and nose are placed from the image's own width and height.

News, port 8085 (news.example, mapped to this machine by stubs/hosts): /news/list/<category>?limit=L&offset=O
serves the items of news.json, and /news/detail/<uniquekey> a page for one item.
"""
import base64, binascii, html, json, os, secrets, struct, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

NEWS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "news.json"), encoding="utf-8"))
TOKENS = set()


def image_size(data):
    """Width and height of a PNG or JPEG, or None for anything else."""
    if data[:8] == b"\x89PNG\r\n\x1a\n":
        return struct.unpack(">II", data[16:24])
    i = 2 if data[:2] == b"\xff\xd8" else len(data)
    while i + 9 < len(data) and data[i] == 0xFF:
        marker, length = data[i + 1], struct.unpack(">H", data[i + 2:i + 4])[0]
        if 0xC0 <= marker <= 0xCF and marker not in (0xC4, 0xC8, 0xCC):
            height, width = struct.unpack(">HH", data[i + 5:i + 9])
            return width, height
        i += 2 + length
    return None


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, status=200, kind="application/json"):
        data = (json.dumps(body, ensure_ascii=False) if kind == "application/json" else body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


class BodyAnalysis(Handler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path != "/oauth/2.0/token":
            return self.reply({"error": "not_found", "error_description": url.path}, 404)
        if query.get("grant_type") != "client_credentials":
            return self.reply({"error": "unsupported_grant_type", "error_description": "unsupported grant type"}, 400)
        if not query.get("client_id") or not query.get("client_secret"):
            return self.reply({"error": "invalid_client", "error_description": "unknown client id"}, 401)
        token = secrets.token_hex(16)
        TOKENS.add(token)
        self.reply({"access_token": token, "expires_in": 2592000})

    def do_POST(self):
        url = urlparse(self.path)
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        if url.path != "/rest/2.0/image-classify/v1/body_analysis":
            return self.reply({"error_code": 3, "error_msg": "Unsupported openapi method"}, 404)
        if parse_qs(url.query).get("access_token", [""])[0] not in TOKENS:
            return self.reply({"error_code": 110, "error_msg": "Access token invalid or no longer valid"})
        try:
            size = image_size(base64.b64decode(form.get("image", [""])[0], validate=True))
        except (binascii.Error, struct.error):
            size = None
        if not size:
            return self.reply({"error_code": 216201, "error_msg": "image format error"})
        w, h = size
        point = lambda x, y, score: {"x": round(w * x, 1), "y": round(h * y, 1), "score": score}
        parts = {"left_eye": point(0.57, 0.4, 0.93), "right_eye": point(0.43, 0.4, 0.94), "nose": point(0.5, 0.48, 0.95)}
        self.reply({"log_id": secrets.randbits(48), "person_num": 1, "person_info": [{"body_parts": parts}]})


class News(Handler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        kind, _, name = url.path.removeprefix("/news/").partition("/")
        if kind == "list" and name in NEWS:
            offset, limit = int(query.get("offset", 0)), int(query.get("limit", 30))
            return self.reply({"meta": {"success": True, "message": "ok"}, "data": NEWS[name][offset:offset + limit]})
        item = next((n for items in NEWS.values() for n in items if n["uniquekey"] == name), None)
        if kind == "detail" and item:
            title = html.escape(item["title"])
            return self.reply(f"<html><head><title>{title}</title></head><body><h1>{title}</h1>"
                              f"<p>{html.escape(item['author_name'])}</p></body></html>", kind="text/html")
        self.reply({"meta": {"success": False, "message": "unknown category"}, "data": []}, 404 if kind != "list" else 200)


if __name__ == "__main__":
    servers = [ThreadingHTTPServer(("127.0.0.1", 8086), BodyAnalysis), ThreadingHTTPServer(("127.0.0.1", 8085), News)]
    for server in servers[1:]:
        threading.Thread(target=server.serve_forever, daemon=True).start()
    print("body analysis on 127.0.0.1:8086, news on 127.0.0.1:8085", flush=True)
    servers[0].serve_forever()
